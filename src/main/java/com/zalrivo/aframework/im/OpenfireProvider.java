/*
 * Wraps a Smack XMPPConnection to give the app one-to-one chat, group chat, roster (friend)
 * management and file sending. open() must run first, because it creates and connects the
 * connection that login, the chat, roster and file methods all use. Incoming packets reach
 * processPacket, which turns messages, presences and roster pushes into MsgPackage or EventPackage
 * objects; notifyMessage then hands these to the provider-wide listeners and to the listeners of
 * the chat manager for the sender. Outgoing messages go through Smack Chat or MultiUserChat
 * objects held in maps keyed by target or room JID, next to matching manager maps that the open
 * and close methods keep in step. Connection state changes are forwarded to the optional
 * IConnectionListener.
 */
package com.zalrivo.aframework.im;

import android.os.Handler;
import android.text.TextUtils;

import com.zalrivo.aframework.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class OpenfireProvider implements IChatProvider, MessageListener, PacketListener, PacketFilter {

    private static String TAG = OpenfireProvider.class.getName();
    private String serverAddress;
    /**
     * Standard XMPP client port, used only until open() overwrites it with the caller's port.
     */
    private int serverPort = 5222;

    private XMPPConnection connection;

    /**
     * Keyed by the target's JID and kept in step with chatCollection: openChatManager adds to both
     * and closeChatManager removes from both. notifyMessage looks up the sender's bare JID here.
     */
    private Map<String, IChatManager> chatManagerCollection = new HashMap<String, IChatManager>();
    private Map<String, Chat> chatCollection = new HashMap<String, Chat>();

    /**
     * Keyed by room JID and kept in step with MUCChatCollection by openMUCChatManager and
     * closeMUCManager.
     */
    private Map<String, IChatManager> MUCManagerCollection = new HashMap<String, IChatManager>();
    private Map<String, MultiUserChat> MUCChatCollection = new HashMap<String, MultiUserChat>();

    /**
     * Provider-wide listeners. For every sent or received item they are told before the listeners
     * of the matching chat manager.
     */
    private List<IMsgListener> listeners = new ArrayList<IMsgListener>();
    private String selfJid;
    /**
     * Starts at 0, so the first id handed out by getSequence is 1.
     */
    private int mSequence = 0;
    private IConnectionListener connectionListener;
    /**
     * Manual mode keeps Smack from answering subscription requests by itself. They arrive as
     * subscribe presences, and the app answers them through acceptPerson or rejectPerson.
     */
    private Roster.SubscriptionMode SUBMODE = Roster.SubscriptionMode.manual;

    /**
     * Returns the live list, so changes made by the caller change who is notified.
     */
    public List<IMsgListener> getListeners() {
        return listeners;
    }

    public void setListeners(List<IMsgListener> listeners) {
        this.listeners = listeners;
    }

    public void addListener(IMsgListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IMsgListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Map<String, Chat> getChatCollection() {
        return chatCollection;
    }

    @Override
    public Map<String, IChatManager> getChatManagerCollection() {
        return chatManagerCollection;
    }

    @Override
    public ChatManager openChatManager(String target) {
        ChatManager cm = null;
        try {
            if (chatManagerCollection.containsKey(target)) {
                cm = (ChatManager) chatManagerCollection.get(target);
            } else {
                // No listener is attached here; sendMessage adds this provider as the chat's
                // listener when it sends.
                Chat chat = connection.getChatManager().createChat(target, null);
                chatCollection.put(target, chat);
                cm = new ChatManager(this, selfJid, target);
                chatManagerCollection.put(target, cm);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cm = null;
        }
        return cm;
    }


    @Override
    public MUCManager openMUCChatManager(String roomJid, String nickName, String joinNickName) {
        MUCManager cm = null;
        if (MUCManagerCollection.containsKey(roomJid)) {
            cm = (MUCManager) MUCManagerCollection.get(roomJid);
        } else {
            try {
                cm = new MUCManager(this, roomJid);
                MultiUserChat muc = new MultiUserChat(connection, roomJid);
                // the room may already exist; joining below works either way
                boolean created = false;
                try {
                    // If create throws, for example because the room already exists, the failure
                    // is swallowed and created stays false, so the room is joined but not
                    // configured.
                    muc.create(nickName);
                    created = true;
                } catch (Exception e0) {
                }
                muc.join(joinNickName);
                MUCManagerCollection.put(roomJid, cm);
                MUCChatCollection.put(roomJid, muc);
                // Only the room's creator (its owner) may configure it.
                if (created) {
                    Form form = muc.getConfigurationForm();
                    Form submitForm = form.createAnswerForm();
                    // Copies the default answer of every field that is not hidden and has a
                    // variable. Submitting this form accepts the server's default settings for the
                    // new room.
                    for (Iterator<FormField> fields = form.getFields(); fields.hasNext(); ) {
                        FormField field = fields.next();
                        if ((!"hidden".equals(field.getType())) && (field.getVariable() != null)) {
                            submitForm.setDefaultAnswer(field.getVariable());
                        }
                    }
                    muc.sendConfigurationForm(submitForm);
                }
            } catch (XMPPException e) {
                e.printStackTrace();
                cm = null;
            }
        }
        return cm;
    }

    @Override
    public void closeChatManager(String target) {
        chatCollection.remove(target);
        chatManagerCollection.remove(target);
    }

    @Override
    public void closeMUCManager(String target) {
        MUCManagerCollection.remove(target);
        MUCChatCollection.remove(target);
    }

    @Override
    public LoginResult login(String userId, String userName, String password) {
        LoginResult lr = new LoginResult();
        try {
            connection.login(userName, password);
            lr.setStatus(0);

            UserInfo ui = new UserInfo();
            ui.setUserName(userName);
            lr.setUserInfo(ui);
        } catch (IllegalStateException e) {
            lr.setStatus(0);
            UserInfo ui = new UserInfo();
            ui.setUserName(userName);
            lr.setUserInfo(ui);
            e.printStackTrace();

        } catch (XMPPException e) {
            lr.setStatus(1);
            e.printStackTrace();
        }
        return lr;
    }

    @Override
    public int getSequence() {
        // Pre-increment yields 1, 2, 3 and so on. sendMessage stamps each outgoing package with
        // this value.
        return ++mSequence;
    }

    /**
     * Random id, separate from the sequence counter. sendMessage does not use it.
     */
    public String getMessageId() {
        return UUID.randomUUID().toString();
    }

    @Override
    public boolean open(String address, int port) {
        boolean isSucceed = true;
        if ((connection == null) || (!connection.isConnected())) {
            Logger.d(TAG, "Openfire server add:" + address + " port:" + port);
            this.serverAddress = address;
            this.serverPort = port;
            // The address is also the service name (the XMPP domain) the stream is opened to.
            ConnectionConfiguration connectionConfig = new ConnectionConfiguration(this.serverAddress, this.serverPort);
            // With SASL off, Smack logs in with non-SASL authentication.
            connectionConfig.setSASLAuthenticationEnabled(false);
            // Lets Smack's reconnection logic run, which fires the reconnection callbacks
            // registered below.
            connectionConfig.setReconnectionAllowed(true);
            this.connection = new XMPPConnection(connectionConfig);
            try {
                // The mode is set before connect so the roster already applies it when the first
                // presences arrive.
                this.connection.getRoster().setSubscriptionMode(SUBMODE);
                this.connection.connect();
                // The provider is both listener and filter. Because accept() always returns true,
                // every packet reaches processPacket.
                this.connection.addPacketListener(this, this);
                // Maps Smack events onto IConnectionListener. Reconnection success becomes
                // connectionSuccessful, reconnection failure becomes connectionFailed, and both
                // kinds of close become connectionClosed. The reconnect countdown is ignored, and
                // each callback checks for a listener at the moment the event fires.
                this.connection.addConnectionListener(new ConnectionListener() {
                    @Override
                    public void reconnectionSuccessful() {
                        if (connectionListener != null) {
                            connectionListener.connectionSuccessful();
                        }
                    }

                    @Override
                    public void reconnectionFailed(Exception e) {
                        if (connectionListener != null) {
                            connectionListener.connectionFailed();
                        }
                    }

                    @Override
                    public void reconnectingIn(int seconds) {

                    }

                    @Override
                    public void connectionClosedOnError(Exception e) {
                        if (connectionListener != null) {
                            connectionListener.connectionClosed();
                        }
                    }

                    @Override
                    public void connectionClosed() {
                        if (connectionListener != null) {
                            connectionListener.connectionClosed();
                        }
                    }
                });
                // The first connect reports through the same callback as a successful
                // reconnection.
                if (connectionListener != null) {
                    connectionListener.connectionSuccessful();
                }
            } catch (XMPPException ex) {
                if (connectionListener != null) {
                    connectionListener.connectionFailed();
                }
                isSucceed = false;
            }
        }
        return isSucceed;
    }

    /**
     * Returns false if disconnect throws, which includes the case where open() never ran and
     * connection is null.
     */
    public boolean close() {
        boolean b = false;
        try {
            this.connection.disconnect();
            b = true;
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * Creates a roster entry that uses the JID as both user and display name, with no groups;
     * Smack then sends the subscription request. Returns true once the entry is requested and
     * false on any exception. Both catch branches behave the same.
     */
    public boolean addPerson(String jid) {
        boolean result;
        try {
            Roster roter = this.connection.getRoster();
            roter.setSubscriptionMode(SUBMODE);
            roter.createEntry(jid, jid, null);
            System.out.println("发出好友请求" + jid);
            result = true;
        } catch (XMPPException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Sends a subscribed presence, which grants the target permission to see this user's presence.
     * requestAccepted calls it to answer a contact in return.
     */
    public boolean acceptPerson(String target) {
        boolean result;
        try {
            Presence roterPresence = new Presence(Presence.Type.subscribed);
            roterPresence.setTo(target);
            roterPresence.setFrom(this.selfJid);
            this.connection.sendPacket(roterPresence);
            System.out.println("发送包类型" + roterPresence.getClass().getName() + "-----------包内容" + roterPresence.toXML());
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Removing a contact that is not on the roster still returns true. Only a failing lookup or
     * removal returns false.
     */
    public boolean removePerson(String target) {
        boolean result;
        try {
            Roster roter = this.connection.getRoster();
            roter.setSubscriptionMode(SUBMODE);
            if (roter.contains(target)) {
                roter.removeEntry(roter.getEntry(target));
                System.out.println("删除好友" + target);
            }
            result = true;
        } catch (XMPPException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Overwrites the package id with the next sequence number, then sends only the body. Listeners
     * are told only after the send succeeds. An exception thrown by one listener is printed and
     * does not stop the others or change the result.
     */
    public boolean sendMessage(MsgPackage msg, boolean isGroup) {
        boolean result = false;
        msg.setId(String.valueOf(getSequence()));
        Message openMsg = new Message();
        openMsg.setBody(msg.getBody());
        try {
            if (isGroup) {
                // The room must have been opened with openMUCChatManager first. Otherwise muChat
                // is null, the generic catch takes the exception, and the method returns false.
                MultiUserChat muChat = MUCChatCollection.get(msg.getTo());
                muChat.sendMessage(msg.getBody());
            } else {
                Chat chat = this.chatCollection.get(msg.getTo());
                // Opens the one-to-one chat on first use. If that fails, chat stays null and the
                // method returns false.
                if (chat == null) {
                    openChatManager(msg.getTo());
                    chat = this.chatCollection.get(msg.getTo());
                }

                chat.addMessageListener(this);
                chat.sendMessage(openMsg);
            }
            // The manager is looked up in the one-to-one map, so for a room send only the
            // provider-wide listeners hear about it, unless a one-to-one manager has the same key.
            IChatManager cm = this.chatManagerCollection.get(msg.getTo());
            for (IMsgListener listener : getListeners()) {
                try {
                    listener.onSend(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (cm != null) {
                for (IMsgListener listener : cm.getListeners()) {
                    try {
                        listener.onSend(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            result = true;
        } catch (XMPPException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
    }

    private MsgPackage processMessagePacket(Message msg) {
        // Strips the resource from both JIDs, so name@domain/resource becomes name@domain and
        // matches the keys of the chat maps.
        MsgPackage cmsg = new MsgPackage();
        cmsg.setFrom(msg.getFrom().split("/")[0]);
        cmsg.setTo(msg.getTo().split("/")[0]);
        cmsg.setBody(msg.getBody());
        return cmsg;
    }

    /**
     * Returns null for presences without a sender and for types that do not produce an event.
     * Events from the user's own bare JID become type 11. Otherwise, subscribe becomes 6,
     * subscribed becomes 7, unsubscribe becomes 8 and unsubscribed becomes 5. Each of the last
     * three first updates the roster through the matching request method.
     */
    private EventPackage processPresencePacket(Presence packet) {
        EventPackage msg = null;
        if (!TextUtils.isEmpty(packet.getFrom())) {
            String from = "";
            String to = "";
            if (!TextUtils.isEmpty(packet.getFrom())) {
                from = packet.getFrom().split("/")[0];
            }
            if (!TextUtils.isEmpty(packet.getTo())) {
                to = packet.getTo().split("/")[0];
            }
            // Both sides are bare JIDs, so a presence from another resource of the same account
            // matches. When the presence has no recipient, to stays empty and cannot equal a
            // non-empty from.
            if (from.equals(to)) {
                msg = new EventPackage(EventPackage.REDUPLICATIVE_LOGIN);
            } else {
                switch (packet.getType()) {
                    // Available, unavailable and error presences produce no event, so contacts
                    // going online or offline are not forwarded to listeners.
                    case available:
                        break;
                    case error:
                        break;
                    case subscribe:
                        msg = new EventPackage(EventPackage.FRIEND_REQUEST);
                        break;
                    case subscribed:
                        requestAccepted(from);
                        msg = new EventPackage(EventPackage.FRIEND_ACCEPT);
                        break;
                    case unsubscribe:
                        requestReject(from);
                        msg = new EventPackage(EventPackage.FRIEND_REJECT);
                        break;
                    case unsubscribed:
                        requestDelete(from);
                        msg = new EventPackage(EventPackage.FRIEND_DELETED);
                        break;
                    case unavailable:
                        break;
                    default:
                        break;
                }
            }
            if (msg != null) {
                msg.setFrom(from);
                msg.setTo(to);
            }
        }
        return msg;
    }

    private EventPackage processRosterPacket(RosterPacket packet) {
        // Only items whose subscription type is to are handled: each one triggers requestAccepted
        // and a REFRESH_FRIEND event. With several such items only the last event is returned, and
        // a push with none returns null.
        EventPackage msg = null;
        for (RosterPacket.Item item : packet.getRosterItems()) {
            switch (item.getItemType()) {
                case to:
                    requestAccepted(item.getUser());
                    msg = new EventPackage(EventPackage.REFRESH_FRIEND);
                    if (!TextUtils.isEmpty(packet.getFrom())) {
                        msg.setFrom(packet.getFrom().split("/")[0]);
                    }

                    if (!TextUtils.isEmpty(packet.getTo())) {
                        msg.setTo(packet.getTo().split("/")[0]);
                    }
                    msg.setTo(packet.getTo());
                    break;
            }
        }
        return msg;
    }

    @Override
    public void processPacket(Packet packet) {
        // Prints the class and XML of every received packet to standard output.
        System.out.println("接收包类型" + packet.getClass().getName() + "-----------包内容" + packet.toXML());
        MsgPackage msg = null;
        // Packets of any other type are not passed on; roster pushes are IQs, so these branches
        // cannot overlap.
        if (packet instanceof Message) {
            msg = processMessagePacket((Message) packet);
        } else if (packet instanceof Presence) {
            msg = processPresencePacket((Presence) packet);
        } else if (packet instanceof RosterPacket) {
            msg = processRosterPacket((RosterPacket) packet);
        }
        if (msg != null) {
            notifyMessage(msg);
        }
    }

    private void notifyMessage(MsgPackage msg) {
        // The manager is found by the sender's bare JID in the one-to-one map only; room managers
        // are never consulted here. Unlike in sendMessage, listener exceptions are not caught, so
        // one failing listener skips the rest and the exception goes back to the caller of
        // processPacket.
        IChatManager cm = this.chatManagerCollection.get(msg.getFrom());
        if (!(msg instanceof EventPackage)) {
            for (IMsgListener listener : getListeners()) {
                listener.onReceive(msg);
            }
            if (cm != null) {
                for (IMsgListener listener : cm.getListeners()) {
                    listener.onReceive(msg);
                }
            }
        } else if (msg instanceof EventPackage) {
            for (IMsgListener listener : getListeners()) {
                listener.onEvent((EventPackage) msg);
            }
            if (cm != null) {
                for (IMsgListener listener : cm.getListeners()) {
                    listener.onEvent((EventPackage) msg);
                }
            }

        }
    }

    @Override
    public boolean accept(Packet packet) {
        return true;
    }

    private void requestAccepted(String target) {
        // Answers with subscribed unless the subscription is already both. This turns a one-way
        // subscription into a mutual one.
        Roster roster = connection.getRoster();
        RosterEntry rosterEntry = roster.getEntry(target);
        String itemType = rosterEntry.getType().toString();
        if (!"both".equals(itemType)) {
            acceptPerson(target);
        }
    }

    private void requestReject(String target) {
        // Sends "unsubscribed" only when the entry has no subscription in either direction.
        Roster roster = connection.getRoster();
        RosterEntry rosterEntry = roster.getEntry(target);
        String itemType = rosterEntry != null ? rosterEntry.getType().toString() : null;
        if ("none".equals(itemType)) {
            rejectPerson(target);
        }
    }

    private void requestDelete(String target) {
        // After the contact unsubscribes, an entry left with subscription none is removed from the
        // roster altogether. A missing entry gives a null type and nothing happens.
        Roster roster = connection.getRoster();
        RosterEntry rosterEntry = roster.getEntry(target);
        String itemType = rosterEntry != null ? rosterEntry.getType().toString() : null;
        if ("none".equals(itemType)) {
            removePerson(target);
        }
    }


    /**
     * Sends an unsubscribed presence, which denies or cancels the target's subscription to this
     * user's presence.
     */
    public boolean rejectPerson(String target) {
        boolean result;
        try {
            Presence roterPresence = new Presence(Presence.Type.unsubscribed);
            roterPresence.setTo(target);
            roterPresence.setFrom(this.selfJid);
            this.connection.sendPacket(roterPresence);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public FileTransferListener fileTranListener;
    /**
     * Replaced by a new manager on every sendFile call.
     */
    public FileTransferManager transferManager;

    public void sendFile(final long mills, String description, String filePath, final Handler handler, String userid) {
        // Sends to the JID taken from the contact's roster presence, which includes the resource,
        // so userid should be a bare JID that is on the roster.
        Presence presence = connection.getRoster().getPresence(userid);
        transferManager = new FileTransferManager(connection);
        final OutgoingFileTransfer transfer = transferManager.createOutgoingFileTransfer(presence.getFrom());
        try {
            transfer.sendFile(new File(filePath), description);
            // A background thread polls every 50 ms until the transfer is done. It then posts a
            // message with what 12345 and obj set to the boxed mills, in place of the 1 passed to
            // obtainMessage. The same message is sent whether the transfer finished, failed or was
            // refused, because only isDone() is checked.
            new Thread() {
                public void run() {
                    // wait for the transfer to finish, then report it to the handler
                    while (!transfer.isDone()) {
                        try { Thread.sleep(50); } catch (InterruptedException e) { }
                    }
                    android.os.Message msg = handler.obtainMessage(1, mills);
                    msg.what = 12345;
                    handler.sendMessage(msg);
                }
            }.start();
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }


    public ChatManager getChatManager(String target) {
        // Returns null when no manager exists for the target. Unlike openChatManager, it never
        // creates one.
        ChatManager cm = null;
        try {
            if (this.chatManagerCollection.containsKey(target))
                cm = (ChatManager) this.chatManagerCollection.get(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cm;
    }

    @Override
    public boolean isConnectioned() {
        // open() must have run first, since connection is null until then.
        return this.connection.isConnected();
    }

    @Override
    public IConnectionListener getConnectionListener() {
        return connectionListener;
    }

    @Override
    public void setConnectionListener(IConnectionListener connectionListener) {
        // Can be set at any time, because every callback checks the field when its event fires.
        // Setting it before open() also reports the result of the first connect.
        this.connectionListener = connectionListener;
    }
}

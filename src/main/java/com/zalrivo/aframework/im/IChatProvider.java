/*
 * Contract for the connection-wide chat backend built on Smack's Chat type. It covers connecting,
 * login and closing, plus a connection listener and message listeners. Per-peer ChatManagers and
 * per-room MUCManagers are opened, looked up and closed by target or room name, and the maps that
 * hold them are exposed. It also sends packages and files and adds, removes, accepts or rejects
 * contacts by id.
 */
package com.zalrivo.aframework.im;

import android.os.Handler;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;

public interface IChatProvider {
	void setConnectionListener(IConnectionListener listener);
	IConnectionListener getConnectionListener();
	
	List<IMsgListener> getListeners();
	void setListeners(List<IMsgListener> listeners);
	void addListener(IMsgListener listener);
	void removeListener(IMsgListener listener);

	Map<String,IChatManager> getChatManagerCollection();
	Map<String, Chat> getChatCollection();
	boolean open(String host,int port);
	boolean isConnectioned();
	LoginResult login(String userId, String userName, String password);
	boolean close();
	int getSequence();

	void sendFile(final long id, final String description, final String filePath,
			final Handler handler, final String account);

	/**
	 * The isRoom flag tells the implementation whether the package goes to a group room or to one
	 * peer.
	 */
	boolean sendMessage(MsgPackage pkg, boolean isRoom);

	ChatManager getChatManager(String target);

	ChatManager openChatManager(String target);

	MUCManager openMUCChatManager(String roomID, String nickName, String joinNickName);

	public boolean addPerson(String id);
	boolean removePerson(String id);
	boolean acceptPerson(String id);
	boolean rejectPerson(String id);
	
	void closeChatManager(String target);
	void closeMUCManager(String roomName);
}

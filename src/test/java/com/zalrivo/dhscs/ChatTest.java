/*
 * Integration tests drive the chat library against a local XMPP server on HOST:PORT, which
 * server() launches once through a shell script before any test runs. Each User registers a fresh
 * account over a plain Smack connection, then opens and logs in its own OpenfireProvider. Its
 * IMsgListener callbacks record what it sends, what it receives and the event types it hears, and
 * the tests assert on those lists. A User adds itself to the per-test users list, and closeAll
 * closes each listed provider after every test. sync and the raw connections from connection() fix
 * the order in which traffic reaches the server when two accounts interact.
 */
package com.zalrivo.dhscs;

import static com.zalrivo.dhscs.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.zalrivo.aframework.im.ChatFactory;
import com.zalrivo.aframework.im.EventPackage;
import com.zalrivo.aframework.im.IChatProvider;
import com.zalrivo.aframework.im.IConnectionListener;
import com.zalrivo.aframework.im.IMsgListener;
import com.zalrivo.aframework.im.LoginResult;
import com.zalrivo.aframework.im.MsgPackage;
import com.zalrivo.aframework.im.OpenfireProvider;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The chat library (com.zalrivo.aframework.im) as its caller uses it, against the ejabberd that
 * .ci/xmpp/start.sh starts on localhost:5322 (started here when it is not up). The tests past the
 * first two talk between new accounts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {
	/**
	 * HOST is both the address to connect to and the domain of every JID built here (name@HOST,
	 * conference.HOST), so the server's domain has to be this name.
	 */
	static final String HOST = "localhost";
	static final int PORT = 5322;
	/**
	 * JUnit makes a new instance for each test, so this holds only the current test's users, and
	 * closeAll closes exactly those.
	 */
	private final List<User> users = new ArrayList<>();

	/** A new account, logged in through the library; what it sends, gets and hears is kept. */
	class User implements IMsgListener {
		/**
		 * Field initializers run before the constructor body, so the account is registered on its
		 * own connection before this User's provider opens.
		 */
		final String name = account();
		final String jid = name + "@" + HOST;
		/**
		 * Each User gets its own provider instance rather than ChatFactory.getInstance(), so two
		 * accounts can be connected at once.
		 */
		final OpenfireProvider chat = new OpenfireProvider();
		/**
		 * Copy-on-write lists let the listener callbacks add entries while the test thread
		 * iterates them inside waitFor conditions, without ConcurrentModificationException.
		 */
		final List<MsgPackage> sent = new CopyOnWriteArrayList<>(), got = new CopyOnWriteArrayList<>();
		/**
		 * Only the event type is kept, so tests check membership such as
		 * events.contains(FRIEND_REQUEST) and never the event's payload.
		 */
		final List<Integer> events = new CopyOnWriteArrayList<>();

		/**
		 * Order matters: register as listener, open, log in, then wait for the echoed presence; a
		 * User is only usable once the constructor returns.
		 */
		User() {
			// Added before open and login, so closeAll still closes this provider if one of the
			// assertions below fails.
			users.add(this);
			// The listener is registered before open and login, so no event from the login,
			// including the presence echo awaited below, can be missed.
			chat.addListener(this);
			assertTrue(chat.open(HOST, PORT));
			// Status 0 means success; wrongPasswordAndNoServer shows a bad password returns 1.
			assertEquals(0, chat.login(null, name, "secret").getStatus());
			// the server echoes the first presence: from then on messages reach this account
			waitFor("own presence", () -> events.contains(EventPackage.REDUPLICATIVE_LOGIN));
		}

		public void onSend(MsgPackage pkg) { sent.add(pkg); }
		public void onReceive(MsgPackage pkg) { got.add(pkg); }
		public void onEvent(EventPackage pkg) { events.add(pkg.getType()); }

		/**
		 * A match needs both sender and body; for room messages the sender is the room's JID, as
		 * groupRoom checks with got(room, ...).
		 */
		boolean got(String from, String body) {
			return got.stream().anyMatch(m -> from.equals(m.getFrom()) && body.equals(m.getBody()));
		}

		/**
		 * The flag chooses a group-room send over a one-to-one send; the provider's boolean result
		 * is returned unchanged.
		 */
		boolean send(String to, String body, boolean room) {
			MsgPackage m = new MsgPackage();
			m.setFrom(jid);
			m.setTo(to);
			m.setBody(body);
			return chat.sendMessage(m, room);
		}
	}

	@BeforeClass
	public static void server() throws Exception {
		// Both ends run in this JVM: files go through the server's SOCKS5 proxy, not Smack's own.
		SmackConfiguration.setLocalSocks5ProxyEnabled(false);
		// The script's combined output goes to this file so that a failed start puts the whole log
		// into the assertion message.
		File log = File.createTempFile("xmpp", ".log");
		// The script path is relative, so the tests must run with the project root as working
		// directory; waitFor blocks until the script exits.
		int rc = new ProcessBuilder("bash", ".ci/xmpp/start.sh").redirectErrorStream(true).redirectOutput(log).start().waitFor();
		assertEquals("XMPP server start (.ci/xmpp/start.sh, needs Debian's ejabberd): " + Files.readString(log.toPath()), 0, rc);
	}

	/** a sends b a message and waits for it: what a sent before has reached the server. */
	static void sync(User a, User b) {
		// A random UUID body cannot match any earlier message, so seeing it at b proves this
		// particular send arrived.
		String body = UUID.randomUUID().toString();
		assertTrue(a.send(b.jid, body, false));
		waitFor("a's message at b", () -> b.got(a.jid, body));
	}

	@After
	public void closeAll() {
		// Tests that closed a provider themselves get a second close here, which they do not
		// expect to fail.
		users.forEach(u -> u.chat.close());
	}

	/**
	 * Returns a connected but not logged-in connection; callers log in themselves.
	 */
	static XMPPConnection connection() throws Exception {
		XMPPConnection c = new XMPPConnection(new ConnectionConfiguration(HOST, PORT));
		c.connect();
		return c;
	}

	/** Registers a new account (password secret) in band. */
	static String account() {
		try {
			// An example name is "u" followed by the first 8 hex digits of a random UUID, which
			// makes a clash between runs unlikely.
			String name = "u" + UUID.randomUUID().toString().substring(0, 8);
			XMPPConnection c = connection();
			c.getAccountManager().createAccount(name, "secret");
			c.login(name, "secret");
			c.disconnect();
			return name;
		} catch (Exception e) {
			// The checked exception is wrapped because User's field initializer calls this method
			// and cannot throw checked exceptions.
			throw new AssertionError(e);
		}
	}

	/** The connection states the provider reports from now on. */
	static List<String> states(IChatProvider chat) {
		// The list records callbacks in arrival order, so tests can compare the exact sequence,
		// such as ok followed by closed.
		List<String> states = new CopyOnWriteArrayList<>();
		chat.setConnectionListener(new IConnectionListener() {
			public void connectionSuccessful() { states.add("ok"); }
			public void connectionFailed() { states.add("failed"); }
			public void connectionClosed() { states.add("closed"); }
		});
		return states;
	}

	@Test
	public void connectLoginClose() {
		IChatProvider chat = ChatFactory.getInstance();
		List<String> states = states(chat);
		assertTrue(chat.open(HOST, PORT));
		// Uses a fixed account alice with password secret, which the server has to know before the
		// test.
		LoginResult lr = chat.login(null, "alice", "secret");
		assertEquals(0, lr.getStatus());
		assertEquals("alice", lr.getUserInfo().getUserName());
		assertTrue(chat.isConnectioned());
		assertTrue(chat.close());
		assertFalse(chat.isConnectioned());
		// Exactly one "ok" and one "closed": open and login report no further states, and close
		// reports once.
		assertEquals(List.of("ok", "closed"), states);
	}

	/**
	 * Smack 3.2.1 can lose its writer's wake-up on disconnect: the stream is never ended and close()
	 * waits in a read until the server sends something, as its pings (.ci/xmpp/ejabberd.yml).
	 */
	@Test
	public void closeEndsThoughTheWriterMissedItsWakeUp() throws Exception {
		User a = new User();
		// Removed from users so closeAll does not call close a second time on this provider after
		// the test.
		users.remove(a);
		// The reflective path runs provider.connection, then XMPPConnection.packetWriter, then the
		// writer's queue; it relies on these private field names.
		Field connection = OpenfireProvider.class.getDeclaredField("connection");
		Field writer = XMPPConnection.class.getDeclaredField("packetWriter");
		Field queue = writer.getType().getDeclaredField("queue");
		for (Field f : List.of(connection, writer, queue)) {
			f.setAccessible(true);
		}
		// the writer waits on the old queue; shutdown notifies this one
		queue.set(writer.get(connection.get(a.chat)), new LinkedBlockingQueue<>());
		// close runs on its own thread so a hang fails the assertion after 20 seconds instead of
		// blocking the whole run.
		Thread close = new Thread(a.chat::close);
		close.start();
		close.join(20000);
		assertFalse("close still waits", close.isAlive());
	}

	@Test
	public void wrongPasswordAndNoServer() {
		OpenfireProvider chat = new OpenfireProvider();
		List<String> states = states(chat);
		// Nothing listens on port 1, so open returns false and the listener reports a single
		// "failed" and nothing more.
		assertFalse(chat.open(HOST, 1));
		assertEquals(List.of("failed"), states);
		assertTrue(chat.open(HOST, PORT));
		// The same provider can still open after the failed attempt; the wrong password gives
		// login status 1.
		assertEquals(1, chat.login(null, "bob", "wrong").getStatus());
		chat.close();
	}

	@Test
	public void chatBothWays() {
		User a = new User(), b = new User();
		assertNotNull(a.chat.openChatManager(b.jid));
		assertTrue(a.send(b.jid, "hello", false));
		// Read without waiting, so onSend must already have fired before sendMessage returned.
		assertEquals("hello", a.sent.get(0).getBody());
		waitFor("b gets a's message", () -> b.got(a.jid, "hello"));
		// The received message is addressed to b's bare JID, with no resource.
		assertEquals(b.jid, b.got.get(0).getTo());
		assertTrue(b.send(a.jid, "hi", false));
		waitFor("a gets b's answer", () -> a.got(b.jid, "hi"));
	}

	@Test
	public void groupRoom() {
		User a = new User(), b = new User();
		// Using a's random name keeps each test's room distinct on the conference service.
		String room = "room-" + a.name + "@conference." + HOST;
		// a joins first and so creates the room; b then joins a room it did not create.
		assertNotNull(a.chat.openMUCChatManager(room, a.name, a.name));
		assertNotNull("a member who didn't create the room", b.chat.openMUCChatManager(room, b.name, b.name));
		assertTrue(a.send(room, "to all", true));
		waitFor("b gets the room's message", () -> b.got(room, "to all"));
		assertTrue(b.send(room, "from a member", true));
		waitFor("a gets the member's message", () -> a.got(room, "from a member"));
		// Joining a room must not stop one-to-one delivery to the same provider.
		assertTrue(b.send(a.jid, "just you", false));
		waitFor("a still gets one-to-one messages", () -> a.got(b.jid, "just you"));
	}

	@Test
	public void roster() {
		User a = new User(), b = new User();
		// Handshake: a asks, b accepts, b asks back, a accepts, so both sides subscribe before a
		// removes b.
		assertTrue(a.chat.addPerson(b.jid));
		waitFor("b: a's request", () -> b.events.contains(EventPackage.FRIEND_REQUEST));
		assertTrue(b.chat.acceptPerson(a.jid));
		waitFor("a: b accepted, roster item 'to'", () -> a.events.containsAll(List.of(EventPackage.FRIEND_ACCEPT, EventPackage.REFRESH_FRIEND)));
		assertTrue(b.chat.addPerson(a.jid));
		// sync ensures b's subscription request has reached the server before a accepts it.
		sync(b, a);
		assertTrue(a.chat.acceptPerson(b.jid));
		waitFor("b: a accepted", () -> b.events.contains(EventPackage.FRIEND_ACCEPT));
		assertTrue(a.chat.removePerson(b.jid));
		// Removing b makes b hear both the unsubscription (FRIEND_REJECT) and the deletion of its
		// roster item (FRIEND_DELETED).
		waitFor("b: a unsubscribed and removed b", () -> b.events.containsAll(List.of(EventPackage.FRIEND_REJECT, EventPackage.FRIEND_DELETED)));

		User c = new User();
		// Clearing b's events stops its earlier FRIEND_REQUEST from satisfying the wait for c's
		// request.
		b.events.clear();
		assertTrue(c.chat.addPerson(b.jid));
		waitFor("b: c's request", () -> b.events.contains(EventPackage.FRIEND_REQUEST));
		assertTrue(b.chat.rejectPerson(c.jid));
		waitFor("c: b declined", () -> c.events.contains(EventPackage.FRIEND_DELETED));
		b.chat.close();
		// Events are cleared before b reconnects, so the check below sees only what arrives in the
		// new session.
		b.events.clear();
		assertTrue(b.chat.open(HOST, PORT));
		assertEquals(0, b.chat.login(null, b.name, "secret").getStatus());
		waitFor("b's own presence", () -> b.events.contains(EventPackage.REDUPLICATIVE_LOGIN));
		// Once c's message reaches b, any presence the server would redeliver after login has
		// arrived, so the absence of FRIEND_REQUEST means the declined request did not return.
		sync(c, b);
		assertFalse("the declined request comes back", b.events.contains(EventPackage.FRIEND_REQUEST));
	}

	@Test
	public void rosterItemNamedOtherThanItsJid() throws Exception {
		User a = new User(), b = new User();
		XMPPConnection other = connection();
		// A second session for a's account, with resource "other", adds b under the roster name
		// "Bob", which differs from b's JID.
		other.login(a.name, "secret", "other");
		other.getRoster().createEntry(b.jid, "Bob", null);
		// Sent on the same connection after the roster entry, so b getting it means the
		// subscription request has reached b.
		other.getChatManager().createChat(b.jid, null).sendMessage("sync");
		waitFor("a's request at b", () -> b.got(a.jid, "sync"));
		assertTrue(b.chat.acceptPerson(a.jid));
		// a's provider, which did not create the item, must still report the roster update once b
		// accepts.
		waitFor("a: roster item 'to'", () -> a.events.contains(EventPackage.REFRESH_FRIEND));
		other.disconnect();
	}

	@Test
	public void sendFile() throws Exception {
		String bName = account(), bJid = bName + "@" + HOST;
		XMPPConnection b = connection();
		b.login(bName, "secret");
		User a = new User();
		File in = File.createTempFile("chat", ".txt"), out = File.createTempFile("chat", ".got");
		Files.writeString(in.toPath(), "file body");
		// Every offered file is accepted and written to out; a failure is rethrown as an
		// AssertionError.
		new FileTransferManager(b).addFileTransferListener(r -> {
			try {
				r.accept().recieveFile(out);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertTrue(a.chat.addPerson(bJid));
		// b never calls accept itself; the acceptance comes from its connection's roster handling.
		waitFor("b accepts a", () -> a.events.contains(EventPackage.FRIEND_ACCEPT));
		// Waiting for this message means b's presence, sent at b's login on the same connection,
		// has reached a before the transfer starts.
		b.getChatManager().createChat(a.jid, null).sendMessage("online");
		waitFor("b's presence and message", () -> a.got(bJid, "online"));
		List<android.os.Message> done = new ArrayList<>();
		a.chat.sendFile(12L, "a file", in.getPath(), new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				// The handler receives a copy because the looper recycles the original message
				// after handleMessage returns.
				done.add(android.os.Message.obtain(msg));
			}
		}, bJid);
		// Both a handler message and a complete output file are required, so the file contents are
		// not read while still partial.
		waitFor("transfer done", () -> !done.isEmpty() && out.length() == in.length());
		assertEquals(12345, done.get(0).what);
		// obj carries back the id given as sendFile's first argument (12L).
		assertEquals(12L, done.get(0).obj);
		assertEquals("file body", Files.readString(out.toPath()));
		b.disconnect();
	}
}

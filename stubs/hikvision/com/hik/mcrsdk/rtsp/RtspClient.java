// Stand-in for the Hikvision SDK (MCRSDK), which no package registry serves. No native library.
package com.hik.mcrsdk.rtsp;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * RTSP client engines. There is no real video: starting an engine on a well-formed rtsp:// URL
 * (host and path) succeeds and delivers one stream header through the callback; any other URL
 * fails with {@link #RTSPCLIENT_MSG_CONNECTION_EXCEPTION}, also through the callback.
 */
public final class RtspClient {
	/** RTP over the RTSP connection (TCP). */
	public static final int RTPRTSP_TRANSMODE = 2;
	public static final int DATATYPE_HEADER = 1;
	public static final int DATATYPE_STREAM = 2;
	public static final int RTSPCLIENT_MSG_CONNECTION_EXCEPTION = 0x0103;

	public static final int ERR_NONE = 0;
	public static final int ERR_NOT_INIT = 1;
	public static final int ERR_NO_ENGINE = 2;
	public static final int ERR_BAD_URL = 3;

	private static boolean libReady;
	private static final RtspClient INSTANCE = new RtspClient();

	private final Map<Integer, Engine> engines = new HashMap<Integer, Engine>();
	private int nextEngineId;
	private int lastError;

	private static class Engine {
		RtspClientCallback callback;
		String url;
		boolean running;
	}

	private RtspClient() {
	}

	/** Loads the library; engines can be created only after it. */
	public static synchronized void initLib() {
		libReady = true;
	}

	public static RtspClient getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the new engine's id, or -1 (see {@link #getLastError()})
	 */
	public synchronized int createRtspClientEngine(RtspClientCallback callback, int transMode) {
		synchronized (RtspClient.class) {
			if (!libReady) {
				lastError = ERR_NOT_INIT;
				return -1;
			}
		}
		Engine engine = new Engine();
		engine.callback = callback;
		int id = nextEngineId++;
		engines.put(id, engine);
		lastError = ERR_NONE;
		return id;
	}

	/**
	 * Connects the engine to url with the device account. The result is also reported through
	 * the engine's callback (a header on success, a connection exception on failure).
	 */
	public boolean startRtspProc(int engineId, String url, String userName, String password) {
		Engine engine;
		boolean ok;
		synchronized (this) {
			engine = engines.get(engineId);
			if (engine == null) {
				lastError = ERR_NO_ENGINE;
				return false;
			}
			ok = isRtspUrl(url);
			lastError = ok ? ERR_NONE : ERR_BAD_URL;
			engine.running = ok;
			engine.url = ok ? url : null;
		}
		if (engine.callback != null) {
			if (ok) {
				byte[] header = ("RTSP-STANDIN " + url).getBytes();
				engine.callback.onDataCallBack(engineId, DATATYPE_HEADER, header, header.length,
						0, 0, 0);
			} else {
				engine.callback.onMessageCallBack(engineId, RTSPCLIENT_MSG_CONNECTION_EXCEPTION,
						0, 0, 0);
			}
		}
		return ok;
	}

	/** @return false when the engine is unknown or not running */
	public synchronized boolean stopRtspProc(int engineId) {
		Engine engine = engines.get(engineId);
		if (engine == null || !engine.running) {
			lastError = ERR_NO_ENGINE;
			return false;
		}
		engine.running = false;
		engine.url = null;
		lastError = ERR_NONE;
		return true;
	}

	public synchronized boolean releaseRtspClientEngine(int engineId) {
		return engines.remove(engineId) != null;
	}

	/** The URL the engine plays, or null when it is stopped. */
	public synchronized String getPlayingUrl(int engineId) {
		Engine engine = engines.get(engineId);
		return engine == null ? null : engine.url;
	}

	public synchronized int getLastError() {
		return lastError;
	}

	private static boolean isRtspUrl(String url) {
		if (url == null) {
			return false;
		}
		try {
			URI uri = new URI(url.trim());
			return "rtsp".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null
					&& uri.getPath() != null && uri.getPath().length() > 1;
		} catch (Exception e) {
			return false;
		}
	}
}

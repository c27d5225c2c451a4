/*
 * Runs one live view at a time through the RtspClient singleton. startLive creates an engine and
 * starts the stream; the client's callbacks then move the state and report to the LiveCallBack;
 * stop() or a failed start releases the engine. Each state change happens under this object's
 * lock, but the blocking startRtspProc call runs outside it, so the callbacks can take the lock in
 * the meantime.
 */
package com.zalrivo.dhscs.player;

import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.rtsp.RtspClientCallback;

/**
 * 实时预览控制：用RTSP客户端取流，在SurfaceView上播放，通过LiveCallBack报告消息。
 * States: {@link #LIVE_INIT} idle, {@link #LIVE_STREAM} connecting, {@link #LIVE_PLAY} playing.
 * startLive blocks while it connects, so call it off the UI thread.
 */
public class LiveControl implements RtspClientCallback {
	/** 空闲，可以开始预览 */
	public static final int LIVE_INIT = 0;
	/** 正在取流 */
	public static final int LIVE_STREAM = 1;
	/** 正在播放 */
	public static final int LIVE_PLAY = 2;

	/** 开启播放库失败 */
	public static final int MSG_START_PLAYER_FAIL = 10001;
	/** 播放成功 */
	public static final int MSG_PLAY_SUCCESS = 10002;
	/** RTSP链接失败 */
	public static final int MSG_RTSP_FAIL = 10006;
	/** 获取OSD时间失败 (not raised: the stand-in stream carries no OSD time) */
	public static final int MSG_OSD_TIME_FAIL = 10007;

	private LiveCallBack mLiveCallBack;
	private String mUrl, mName, mPassword;
	private SurfaceView mSurfaceView;
	private int mLiveState = LIVE_INIT;
	/**
	 * -1 means no engine; callbacks that carry any other id than this one are ignored.
	 */
	private int mEngineId = -1;
	private boolean mIsRecording;

	public void setLiveCallBack(LiveCallBack liveCallBack) {
		mLiveCallBack = liveCallBack;
	}

	/**
	 * 设置播放地址和设备的用户名、密码，下次startLive时使用
	 */
	public void setLiveParams(String url, String name, String password) {
		mUrl = url;
		mName = name;
		mPassword = password;
	}

	public synchronized int getLiveState() {
		return mLiveState;
	}

	/**
	 * 开始预览；只在空闲状态下有效。结果通过回调报告：成功10002，取流失败10006，
	 * 无法在surfaceView上播放10001。
	 */
	public void startLive(SurfaceView surfaceView) {
		RtspClient client = RtspClient.getInstance();
		int engineId;
		// Checking and claiming the state under one lock keeps two concurrent starts from both
		// creating an engine.
		synchronized (this) {
			if (mLiveState != LIVE_INIT) {
				return;
			}
			mSurfaceView = surfaceView;
			engineId = client.createRtspClientEngine(this, RtspClient.RTPRTSP_TRANSMODE);
			if (engineId < 0) {
				sendMessage(MSG_RTSP_FAIL);
				return;
			}
			mEngineId = engineId;
			mLiveState = LIVE_STREAM;
		}
		// 失败已经由回调报告
		boolean started = client.startRtspProc(engineId, mUrl, mName, mPassword);
		// When the call returns, the engine is released unless a header has already set LIVE_PLAY.
		// The id check skips this when stop() or a newer start has replaced the engine in the
		// meantime.
		synchronized (this) {
			if (mEngineId == engineId && (!started || mLiveState != LIVE_PLAY)) {
				release();
			}
		}
	}

	/**
	 * 停止预览，回到空闲状态
	 */
	public synchronized void stop() {
		if (mLiveState == LIVE_INIT) {
			return;
		}
		stopRecord();
		release();
	}

	/**
	 * 停止录像（这个播放器不录像，只清除录像状态）
	 */
	public synchronized void stopRecord() {
		mIsRecording = false;
	}

	/**
	 * Callers hold the lock. The engine is stopped before it is freed, and the reset state lets
	 * startLive run again.
	 */
	private void release() {
		if (mEngineId >= 0) {
			RtspClient client = RtspClient.getInstance();
			client.stopRtspProc(mEngineId);
			client.releaseRtspClientEngine(mEngineId);
		}
		mEngineId = -1;
		mSurfaceView = null;
		mLiveState = LIVE_INIT;
	}

	private void sendMessage(int message) {
		if (mLiveCallBack != null) {
			mLiveCallBack.onMessageCallback(message);
		}
	}

	/**
	 * 码流头到达时打开播放，没有可显示的SurfaceView时报告开启播放库失败
	 */
	@Override
	public synchronized void onDataCallBack(int engineId, int dataType, byte[] data, int length,
			int timeStamp, int packetNo, int userId) {
		if (engineId != mEngineId || dataType != RtspClient.DATATYPE_HEADER
				|| mLiveState != LIVE_STREAM) {
			return;
		}
		// The state stays LIVE_STREAM here, so startLive releases the engine once startRtspProc
		// returns.
		if (mSurfaceView == null) {
			sendMessage(MSG_START_PLAYER_FAIL);
			return;
		}
		mLiveState = LIVE_PLAY;
		sendMessage(MSG_PLAY_SUCCESS);
	}

	@Override
	public synchronized void onMessageCallBack(int engineId, int message, int param1, int param2,
			int userId) {
		// Connection errors are only reported; the state is left as it is.
		if (engineId == mEngineId && message == RtspClient.RTSPCLIENT_MSG_CONNECTION_EXCEPTION) {
			sendMessage(MSG_RTSP_FAIL);
		}
	}
}

// Stand-in for the Hikvision SDK (MCRSDK), which no package registry serves. No native library.
package com.hik.mcrsdk.rtsp;

/**
 * What an RTSP client engine reports: stream data and messages.
 */
public interface RtspClientCallback {
	/**
	 * @param engineId the engine
	 * @param dataType {@link RtspClient#DATATYPE_HEADER} or {@link RtspClient#DATATYPE_STREAM}
	 */
	void onDataCallBack(int engineId, int dataType, byte[] data, int length, int timeStamp,
			int packetNo, int userId);

	/**
	 * @param message e.g. {@link RtspClient#RTSPCLIENT_MSG_CONNECTION_EXCEPTION}
	 */
	void onMessageCallBack(int engineId, int message, int param1, int param2, int userId);
}

package com.velvimex.demo;

import android.util.Log;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.GPSInfo;
import com.hikvision.vmsnetsdk.LineInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls of the VMS SDK, one per method, run against the video platform; each logs what the
 * platform answered (tag VMSNetSDKUnitTest). loginTest opens the session the other calls use.
 */
public class VMSNetSDKUnitTest {
	private static final String TAG = "VMSNetSDKUnitTest";
	/** 视频平台：本机 */
	static final String SERV_ADDR = "http://127.0.0.1";
	static final String USER_NAME = "admin";
	static final String PASSWORD = "<login_password>";
	private String mCameraID = "camera001";
	private VMSNetSDK mVmsNetSDK = VMSNetSDK.getInstance();
	private ServInfo mServInfo = new ServInfo();

	private void log(String call, boolean ret, Object result) {
		Log.i(TAG, call + (ret ? " ok: " + result : " failed, error " + mVmsNetSDK.getLastErrorCode()));
	}

	private static String names(List<? extends CameraInfo> cameras) {
		StringBuilder sb = new StringBuilder();
		for (CameraInfo camera : cameras) {
			sb.append(camera.cameraID).append(' ').append(camera.name).append(';');
		}
		return sb.toString();
	}

	/** Logs in, reads the top control units and logs out. */
	public void normalTest() {
		loginTest();
		List<ControlUnitInfo> units = new ArrayList<ControlUnitInfo>();
		boolean ret = mVmsNetSDK.getControlUnitList(SERV_ADDR, mServInfo.sessionID, 0, 20, 1, units);
		log("getControlUnitList", ret, units.size() + " control units");
		logoutTest();
	}

	/** Logs in on the first line of the platform. */
	public void loginTest() {
		List<LineInfo> lines = new ArrayList<LineInfo>();
		boolean ret = mVmsNetSDK.getLineList(SERV_ADDR, lines) && !lines.isEmpty()
				&& mVmsNetSDK.login(SERV_ADDR, USER_NAME, PASSWORD, lines.get(0).lineID, "", mServInfo);
		log("login", ret, mServInfo.sessionID);
	}

	public void logoutTest() {
		log("logout", mVmsNetSDK.logout(SERV_ADDR, mServInfo.sessionID, ""), USER_NAME);
	}

	public void collectCameraTest() {
		log("collectCamera", mVmsNetSDK.collectCamera(SERV_ADDR, mServInfo.sessionID, mCameraID), mCameraID);
	}

	public void disCollectCameraTest() {
		log("discollectCamera", mVmsNetSDK.discollectCamera(SERV_ADDR, mServInfo.sessionID, mCameraID), mCameraID);
	}

	public void getCollectedCameraListTest() {
		List<CameraInfo> list = new ArrayList<CameraInfo>();
		log("getCollectedCameraList", mVmsNetSDK.getCollectedCameraList(SERV_ADDR, mServInfo.sessionID, 20, 1, list), names(list));
	}

	public void getGISCameraListTest() {
		List<CameraInfoEx> list = new ArrayList<CameraInfoEx>();
		log("getGISCameraList", mVmsNetSDK.getGISCameraList(SERV_ADDR, mServInfo.sessionID, 20, 1, list), names(list));
	}

	public void getGISCameraListByNameTest() {
		List<CameraInfoEx> list = new ArrayList<CameraInfoEx>();
		log("getGISCameraListByName", mVmsNetSDK.getGISCameraListByName(SERV_ADDR, mServInfo.sessionID, "大门", 20, 1, list), names(list));
	}

	public void getGISCameraListByPostionTest() {
		List<CameraInfoEx> list = new ArrayList<CameraInfoEx>();
		log("getGISCameraListByPosition", mVmsNetSDK.getGISCameraListByPosition(SERV_ADDR, mServInfo.sessionID,
				120.31, 36.06, 120.32, 36.07, 20, 1, list), names(list));
	}

	public void getCameraInfoExTest() {
		CameraInfoEx info = new CameraInfoEx();
		log("getCameraInfoEx", mVmsNetSDK.getCameraInfoEx(SERV_ADDR, mServInfo.sessionID, mCameraID, info),
				info.name + " " + info.longitude + "," + info.latitude);
	}

	public void getDeviceGPSTrackInfoByNameTest() {
		List<GPSInfo> track = new ArrayList<GPSInfo>();
		boolean ret = mVmsNetSDK.getDeviceGPSTrackInfoByName(SERV_ADDR, mServInfo.sessionID, "巡检车01", 0,
				System.currentTimeMillis(), track);
		log("getDeviceGPSTrackInfoByName", ret, track.size() + " GPS points");
	}
}

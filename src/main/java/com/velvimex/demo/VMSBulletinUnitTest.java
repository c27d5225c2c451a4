package com.velvimex.demo;

import android.util.Log;

import com.hikvision.vmsnetsdk.AlarmInfo;
import com.hikvision.vmsnetsdk.LineInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The bulletin (alarm) calls of the VMS SDK against the video platform; logs what it answered
 * (tag VMSBulletinUnitTest). Blocks while it talks to the platform: run it off the UI thread.
 */
public class VMSBulletinUnitTest {
	private static final String TAG = "VMSBulletinUnitTest";
	private String mAlarmID = "alarm001";

	/** Logs in, reads the alarm's detail and logs out. */
	public void getAlarmDetailTest() {
		VMSNetSDK sdk = VMSNetSDK.getInstance();
		List<LineInfo> lines = new ArrayList<LineInfo>();
		ServInfo servInfo = new ServInfo();
		AlarmInfo alarm = new AlarmInfo();
		if (sdk.getLineList(VMSNetSDKUnitTest.SERV_ADDR, lines) && !lines.isEmpty()
				&& sdk.login(VMSNetSDKUnitTest.SERV_ADDR, VMSNetSDKUnitTest.USER_NAME, VMSNetSDKUnitTest.PASSWORD,
						lines.get(0).lineID, "", servInfo)
				&& sdk.getAlarmDetail(VMSNetSDKUnitTest.SERV_ADDR, servInfo.sessionID, mAlarmID, alarm)) {
			Log.i(TAG, "getAlarmDetail ok: " + alarm.alarmType + " " + alarm.cameraID + " " + alarm.description);
		} else {
			Log.i(TAG, "getAlarmDetail failed, error " + sdk.getLastErrorCode());
		}
		sdk.logout(VMSNetSDKUnitTest.SERV_ADDR, servInfo.sessionID, "");
	}
}

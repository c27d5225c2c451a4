/*
 * Shows a screen of SDK test buttons and turns each click into one call on a shared
 * VMSNetSDKUnitTest, so every listed interface can be tried by hand from the add_interface_test
 * layout.
 */
package com.velvimex.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalrivo.dhscs.R;

public class AddInterfaceTestActivity extends Activity implements View.OnClickListener{

	private VMSNetSDKUnitTest mUnitTestObj = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_interface_test);
		// One test object per activity instance, reused by every click that onClick handles.
		mUnitTestObj = new VMSNetSDKUnitTest();
		
	}
	@Override
	public void onClick(View v) {
		// Each known button id maps to exactly one test method; any other view id reaches default
		// and is ignored.
		switch(v.getId())
		{
			case R.id.btn_login:
				mUnitTestObj.loginTest();
			break;
			case R.id.btn_logout:
				mUnitTestObj.logoutTest();
			break;
			case R.id.btn_collect:
				mUnitTestObj.collectCameraTest();
			break;
			case R.id.btn_discollect:
				mUnitTestObj.disCollectCameraTest();
			break;
			case R.id.btn_collected_list:
				mUnitTestObj.getCollectedCameraListTest();
			break;
			case R.id.btn_gis_list:
				mUnitTestObj.getGISCameraListTest();
			break;
			case R.id.btn_gis_by_name:
				mUnitTestObj.getGISCameraListByNameTest();
			break;
			case R.id.btn_gis_by_position:
				mUnitTestObj.getGISCameraListByPostionTest();
			break;
			case R.id.btn_camera_info_ex:
				mUnitTestObj.getCameraInfoExTest();
			break;
			case R.id.btn_gps_track:
				mUnitTestObj.getDeviceGPSTrackInfoByNameTest();
			break;
			default:
			    break;
		}		
	}

}

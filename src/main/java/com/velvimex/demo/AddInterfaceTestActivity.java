package com.velvimex.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zalrivo.dhscs.R;

/**
 * Dispatches each click to one test method on a shared VMSNetSDKUnitTest, chosen by the clicked
 * view's id.
 */
public class AddInterfaceTestActivity extends Activity implements View.OnClickListener{

	private VMSNetSDKUnitTest mUnitTestObj = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);
		// This one instance serves every button for the life of the activity.
		mUnitTestObj = new VMSNetSDKUnitTest();
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.color.transparent:
				mUnitTestObj.loginTest();
			break;
			case R.color.datepicker_bg:
				mUnitTestObj.logoutTest();
			break;
			case R.color.trans:
				mUnitTestObj.collectCameraTest();
			break;
			case R.color.gray:
				mUnitTestObj.disCollectCameraTest();
			break;
			case R.color.txt_black:
				mUnitTestObj.getCollectedCameraListTest();
			break;
			case R.color.white_bg:
				mUnitTestObj.getGISCameraListTest();
			break;
			case R.color.translute:
				mUnitTestObj.getGISCameraListByNameTest();
			break;
			case R.color.white_translucent:
				mUnitTestObj.getGISCameraListByPostionTest();
			break;
			case R.color.black_translucent:
				mUnitTestObj.getCameraInfoExTest();
			break;
			case R.color.border:
				mUnitTestObj.getDeviceGPSTrackInfoByNameTest();
			break;
			// Clicks from any other view id are ignored.
			default:
			    break;
		}		
	}

}

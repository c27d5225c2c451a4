/*
 * Logs in to a video management server through VMSNetSDK and fetches channel resources, handing
 * each result to the UICallback that the constructing Context must implement. Each request builds
 * a Runnable for runBack that makes the SDK or ResourceControl call. It then wraps the result in a
 * second Runnable passed to runFront, which invokes the callback. onGetChannel takes a ServInfo
 * from its caller, such as the one onLoginCompleted delivers after a successful login.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;

import java.util.ArrayList;
import java.util.List;

public class MonitorChannelHandler extends BaseHandler{
	
	private UICallback callback;

	/**
	 * The cast makes construction throw ClassCastException unless the Context implements
	 * UICallback.
	 */
	public MonitorChannelHandler(Context context) {
		super(context);
		callback = (UICallback) context;
	}

	/**
	 * The SDK login call fills servInfo. When login returns false, the callback receives null
	 * instead of that object, so receivers must check for null before use.
	 */
	public void onMonitorLogin(final String servAddr,final String userName,final String password,final int lineId,final String macAddress,int mode){
		runBack(mode, new Runnable() {
			@Override
			public void run() {
				final ServInfo servInfo = new ServInfo();
				final boolean ret = VMSNetSDK.getInstance().login(servAddr, userName, password, lineId, macAddress, servInfo);
				runFront(new Runnable() {
					@Override
					public void run() {
						if(ret){
							callback.onLoginCompleted(servInfo);
						}else{
							callback.onLoginCompleted(null);
						}
					}
				});
			}
		});
	}
	
	/**
	 * type picks the source: 1 asks for sub-resources of control unit pId, 2 for sub-resources of
	 * region pId, and 3 for the first-level list, where pId is ignored. The mode is fixed at
	 * NOT_SHOW whatever the caller uses elsewhere.
	 */
	public void onGetChannel(final int type,final int pId,final String addr,final ServInfo servInfo){
		final ResourceControl control = new ResourceControl();
		runBack(NOT_SHOW, new Runnable() {
			@Override
			public void run() {
				//获取通道资源
				// Each request fills its own list, which a later request cannot replace before this
				// callback runs. A type other than 1, 2 or 3 gives an empty list.
				final List<Object> channels = new ArrayList<Object>();
				switch(type){
				case 1:
					channels.addAll(control.requestSubResFromCtrlUnit(mContext, pId, addr, servInfo));
					break;
				case 2:
					channels.addAll(control.requestSubResFromRegion(mContext, pId, addr, servInfo));
					break;
				case 3:
					channels.addAll(control.requestFirstList(mContext, addr, servInfo));
					break;
				}
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onGetChannelCompleted(channels);
					}
				});
			}
		});
	}

	public interface UICallback{
		public void onLoginCompleted(ServInfo servInfo);
		public void onGetChannelCompleted(List<Object> channels);
	}
}

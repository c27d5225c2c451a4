/*
 * Walks a video platform's resource tree one level at a time. Each public request names the kinds
 * of child resource it wants and calls readAll once per kind. readAll pages through the matching
 * VMSNetSDK call and appends everything to one shared result list.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频平台资源树的请求：首层控制中心、控制中心和区域的下级资源。
 * Each request reads every page from VMSNetSDK with the session of servInfo and returns the
 * ControlUnitInfo, RegionInfo and CameraInfo objects in that order (empty on failure, never
 * null). The calls run on the caller's thread.
 */
public class ResourceControl {
	/** 每次请求的条数 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Selectors for readAll; any value other than the first four falls through to the region
	 * camera call.
	 */
	private static final int CTRL_UNITS = 1;
	private static final int CTRL_UNIT_REGIONS = 2;
	private static final int CTRL_UNIT_CAMERAS = 3;
	private static final int SUB_REGIONS = 4;
	private static final int REGION_CAMERAS = 5;

	/**
	 * 首层列表：顶层的控制中心
	 */
	public List<Object> requestFirstList(Context context, String servAddr, ServInfo servInfo) {
		List<Object> result = new ArrayList<Object>();
		readAll(CTRL_UNITS, 0, servAddr, servInfo, result);
		return result;
	}

	/**
	 * 控制中心下的控制中心、区域和摄像头
	 */
	public List<Object> requestSubResFromCtrlUnit(Context context, int ctrlUnitId,
			String servAddr, ServInfo servInfo) {
		List<Object> result = new ArrayList<Object>();
		// The three kinds share one list in call order, and a failure in one kind still lets the
		// next kind be read.
		readAll(CTRL_UNITS, ctrlUnitId, servAddr, servInfo, result);
		readAll(CTRL_UNIT_REGIONS, ctrlUnitId, servAddr, servInfo, result);
		readAll(CTRL_UNIT_CAMERAS, ctrlUnitId, servAddr, servInfo, result);
		return result;
	}

	/**
	 * 区域下的子区域和摄像头
	 */
	public List<Object> requestSubResFromRegion(Context context, int regionId, String servAddr,
			ServInfo servInfo) {
		List<Object> result = new ArrayList<Object>();
		readAll(SUB_REGIONS, regionId, servAddr, servInfo, result);
		readAll(REGION_CAMERAS, regionId, servAddr, servInfo, result);
		return result;
	}

	/**
	 * 逐页读取一种资源，直到某页不满或请求失败
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void readAll(int what, int id, String servAddr, ServInfo servInfo,
			List<Object> result) {
		if (servInfo == null) {
			return;
		}
		VMSNetSDK sdk = VMSNetSDK.getInstance();
		String session = servInfo.sessionID;
		for (int page = 1;; page++) {
			// A fresh list per page, so no page sees the items of the page before it.
			List list = new ArrayList();
			boolean ok;
			switch (what) {
			case CTRL_UNITS:
				ok = sdk.getControlUnitList(servAddr, session, id, PAGE_SIZE, page, list);
				break;
			case CTRL_UNIT_REGIONS:
				ok = sdk.getRegionListFromCtrlUnit(servAddr, session, id, PAGE_SIZE, page, list);
				break;
			case CTRL_UNIT_CAMERAS:
				ok = sdk.getCameraListFromCtrlUnit(servAddr, session, id, PAGE_SIZE, page, list);
				break;
			case SUB_REGIONS:
				ok = sdk.getRegionListFromRegion(servAddr, session, id, PAGE_SIZE, page, list);
				break;
			default:
				ok = sdk.getCameraListFromRegion(servAddr, session, id, PAGE_SIZE, page, list);
				break;
			}
			// Whatever the call put in the list is kept before the result is checked, so a failed
			// page still adds any items it returned.
			result.addAll(list);
			// A short page ends the loop: 45 items give pages of 20, 20 and 5, and the third page
			// stops it. Exactly 40 items need a fourth, empty page before the loop stops.
			if (!ok || list.size() < PAGE_SIZE) {
				return;
			}
		}
	}
}

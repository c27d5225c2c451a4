/*
 * Holds three lists of control units, regions and cameras, each with its own paging status, plus a
 * type, a parent ID and an all-loaded flag. The copy constructor and setData take over another
 * instance's list entries and status values. clearListData and resetStatus work independently: one
 * empties the lists, the other rewinds paging, so restarting a load from page 1 with empty lists
 * needs both.
 */
package com.velvimex.cameralist;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.RegionInfo;

import java.util.ArrayList;
import java.util.List;

public class TableData {
	public List<ControlUnitInfo>	mCtrlUnitList = new ArrayList<ControlUnitInfo>();
	public List<RegionInfo>	mRegionList = new ArrayList<RegionInfo>();
	public List<CameraInfo>		mCameraList = new ArrayList<CameraInfo>();
	
	public Status		mCtrlUnitStatus = new Status();
	public Status		mRegionStatus = new Status();
	public Status		mCameraStatus 	= new Status();
	
	public int	mType 					= 1;
	public int 	mParentID 				= 0;
	
	public boolean 	mIsAllDataLoadFinish = false;
	
	/**
	 * Paging state for one list: curPage starts at 1 and isEnd at false, the same values reset
	 * restores. As an inner class, each instance belongs to its TableData.
	 */
	class Status {
		public int curPage = 1;
		public boolean isEnd = false;
		
		public void reset() {
			curPage = 1;
			isEnd = false;
		}
	}
	
	public TableData() {
		
	}
	
	/**
	 * Adds references to the source's elements into this object's own lists, so the lists change
	 * independently while the info objects stay shared; a null or empty source list leaves the
	 * matching list empty.
	 */
	public TableData(TableData data) {
		if (data.mCtrlUnitList != null && data.mCtrlUnitList.size() > 0) {
			int nSize = data.mCtrlUnitList.size();
			for (int i = 0; i < nSize; ++i) {
				ControlUnitInfo info = data.mCtrlUnitList.get(i);
				mCtrlUnitList.add(info);
			}
		}
		
		if (data.mRegionList != null && data.mRegionList.size() > 0) {
			int nSize = data.mRegionList.size();
			for (int i = 0; i < nSize; ++i) {
				RegionInfo info = data.mRegionList.get(i);
				mRegionList.add(info);
			}
		}
		
		if (data.mCameraList != null && data.mCameraList.size() > 0) {
			int nSize = data.mCameraList.size();
			for (int i = 0; i < nSize; ++i) {
				CameraInfo info = data.mCameraList.get(i);
				mCameraList.add(info);
			}
		}
		
		// Status fields are copied one by one instead of sharing the Status objects, so later
		// paging on the copy does not move the source's counters.
		this.mCtrlUnitStatus.curPage 	= data.mCtrlUnitStatus.curPage;
		this.mCtrlUnitStatus.isEnd		= data.mCtrlUnitStatus.isEnd;
		
		this.mRegionStatus.curPage 		= data.mRegionStatus.curPage;
		this.mRegionStatus.isEnd 		= data.mRegionStatus.isEnd;
		
		this.mCameraStatus.curPage 		= data.mCameraStatus.curPage;
		this.mCameraStatus.isEnd 		= data.mCameraStatus.isEnd;
		
		this.mType 						= data.mType;
		this.mParentID 					= data.mParentID;
		
		this.mIsAllDataLoadFinish 		= data.mIsAllDataLoadFinish;
	}

	
	/**
	 * Same copy as the constructor, but each list is cleared first, so no earlier entries remain;
	 * a null source list leaves the matching list empty.
	 */
	public void setData(TableData data) {
		mCtrlUnitList.clear();
		if (data.mCtrlUnitList != null && data.mCtrlUnitList.size() > 0) {
			int nSize = data.mCtrlUnitList.size();
			for (int i = 0; i < nSize; ++i) {
				ControlUnitInfo info = data.mCtrlUnitList.get(i);
				mCtrlUnitList.add(info);
			}
		}
		
		mRegionList.clear();
		if (data.mRegionList != null && data.mRegionList.size() > 0) {
			int nSize = data.mRegionList.size();
			for (int i = 0; i < nSize; ++i) {
				RegionInfo info = data.mRegionList.get(i);
				mRegionList.add(info);
			}
		}
		
		mCameraList.clear();
		if (data.mCameraList != null && data.mCameraList.size() > 0) {
			int nSize = data.mCameraList.size();
			for (int i = 0; i < nSize; ++i) {
				CameraInfo info = data.mCameraList.get(i);
				mCameraList.add(info);
			}
		}
		
		this.mCtrlUnitStatus.curPage 	= data.mCtrlUnitStatus.curPage;
		this.mCtrlUnitStatus.isEnd		= data.mCtrlUnitStatus.isEnd;
		
		this.mRegionStatus.curPage 		= data.mRegionStatus.curPage;
		this.mRegionStatus.isEnd 		= data.mRegionStatus.isEnd;
		
		this.mCameraStatus.curPage 		= data.mCameraStatus.curPage;
		this.mCameraStatus.isEnd 		= data.mCameraStatus.isEnd;
		
		this.mType 						= data.mType;
		this.mParentID 					= data.mParentID;
		
		this.mIsAllDataLoadFinish 		= data.mIsAllDataLoadFinish;
	}
	
	/**
	 * Empties the lists only; page counters, end flags and mIsAllDataLoadFinish keep their values.
	 */
	public void clearListData() {
		if (mCtrlUnitList != null)
			mCtrlUnitList.clear();
		
		if (mRegionList != null)
			mRegionList.clear();
		
		if (mCameraList != null)
			mCameraList.clear();
	}
	
	/**
	 * Rewinds every list to page 1 with isEnd false and clears mIsAllDataLoadFinish, leaving the
	 * list contents in place.
	 */
	public void resetStatus() {
		if (mCtrlUnitStatus != null)
			mCtrlUnitStatus.reset();
		
		if (mRegionStatus != null)
			mRegionStatus.reset();
		
		if (mCameraStatus != null)
			mCameraStatus.reset();
		
		mIsAllDataLoadFinish = false;
	}
}

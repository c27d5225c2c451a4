/*
 * Receives the map search callbacks and turns them into map changes or toast messages on the
 * activity. The two-argument constructor takes the map view from the activity once, and the
 * handling callbacks then work on that view. An address result moves the map and shows its
 * coordinates, a driving result adds a route overlay, and a POI result replaces all overlays with
 * markers and centres on the first marked point. A suggestion result is only logged, and the
 * remaining callbacks only log that they were called.
 */
package com.hikvision.GISDemo;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

public class SearchListener implements MKSearchListener {
	private static final String LOG_TAG = "SearchListener";
	
	private Context mContext = null;
	private BMapManager mBMapMan = null;
	private BMapActivity mBMapActivity = null;
	private MapView mMapVeiw = null;
	
	public SearchListener() {
		
	}
	
	public SearchListener(Context context, BMapManager bMapMan) {
		// The context must be a BMapActivity, or this cast throws ClassCastException; the map view
		// is read once here and reused by the callbacks below.
		mBMapActivity = (BMapActivity) context;
		mMapVeiw = mBMapActivity.getMapView();
	}

	
	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		Log.d(LOG_TAG, "返回地址信息搜索结果");
		// Any nonzero error shows only its number and leaves the map where it is.
		if (error != 0) {
			String str = String.format("错误号：%d", error);
			Toast.makeText(mBMapActivity, str, Toast.LENGTH_LONG).show();
		} else {
			mMapVeiw.getController().animateTo(res.geoPt);
			// GeoPoint stores degrees times a million, so dividing by 1e6 restores degrees: a
			// latitude of 39901375 prints as 39.901375.
			String strInfo = String.format("纬度：%f 经度：%f\r\n", res.geoPt.getLatitudeE6()/1e6, res.geoPt.getLongitudeE6()/1e6);
			Toast.makeText(mBMapActivity, strInfo, Toast.LENGTH_LONG).show();
		}
		
	}

	
	@Override
	public void onGetBusDetailResult(MKBusLineResult busLineResult, int error) {
		Log.d(LOG_TAG, "返回公交车详情信息搜索结果");
	}

	
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result,
			int iError) {
		Log.d(LOG_TAG, "返回驾乘路线搜索结果");
		// Only a null result is screened out; the first route of the first plan is drawn on top of
		// whatever overlays the map already holds, and refresh redraws the view.
		if (result != null) {
			RouteOverlay ro = new RouteOverlay(mBMapActivity, mMapVeiw);
			
			ro.setData(result.getPlan(0).getRoute(0));
			
			mMapVeiw.getOverlays().add(ro);
			mMapVeiw.refresh();
		}

		
	}

	
	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
		Log.d(LOG_TAG, "返回poi搜索结果");
	}

	
	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		Log.d(LOG_TAG, "返回poi搜索结果");
		// Not-found is tested before the general error check so it gets its own message; any other
		// error or a null result ends with the generic toast.
		if (error == MKSearch.ERROR_RESULT_NOT_FOUND) {
			Toast.makeText(mBMapActivity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		} else if (error != 0 || res == null) {
			Toast.makeText(mBMapActivity, "搜索出错啦..", Toast.LENGTH_LONG).show();
			return;
		}
		
		PoiOverlay poiOverlay = new PoiOverlay(mBMapActivity, mMapVeiw);
		poiOverlay.setData(res.getAllPoi());
		// Clearing first drops every earlier overlay, including a route drawn by the driving
		// callback, so only this result's markers remain.
		mMapVeiw.getOverlays().clear();
		mMapVeiw.getOverlays().add(poiOverlay);
		mMapVeiw.refresh();
		// Centres on the first POI that has a point; if none has one, the view stays where it was.
		for (MKPoiInfo info : res.getAllPoi()) {
			if (info.pt != null){
				mMapVeiw.getController().animateTo(info.pt);
				break;
			}
		}
	}

	
	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int iError) {
		Log.d(LOG_TAG, "返回联想词信息搜索结果");
		if (iError != 0 || res == null){
			Toast.makeText(mBMapActivity,"抱歉，未找到结果", Toast.LENGTH_LONG).show();
		} else {
			// Each suggestion becomes its city followed by its key; the array lives only in this
			// method, so the strings reach only the log.
			int nSize = res.getSuggestionNum();
			String []mStrSuggestions = new String[nSize];
			for (int i = 0; i < nSize; i++) {
				mStrSuggestions[i] = res.getSuggestion(i).city + res.getSuggestion(i).key; 
				Log.d(LOG_TAG, "mStrSuggestions" + i + ":" + mStrSuggestions[i]);
			}
		}
	}

	
	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult transitRouteResult,
			int error) {
		Log.d(LOG_TAG, "返回公交搜索结果");
	}

	
	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult walkingRouteResult,
			int error) {
		Log.d(LOG_TAG, "返回步行路线搜索结果");
	}

}

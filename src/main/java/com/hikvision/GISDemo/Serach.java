/*
 * Wraps a single MKSearch object whose results come back through a SearchListener rather than
 * through return values. The two-argument constructor creates that object and initialises it with
 * the map manager, so each search method afterwards only forwards its arguments. Drawing and
 * messages happen later, in the listener's callbacks.
 */
package com.hikvision.GISDemo;

import android.content.Context;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Serach {
	private MKSearch mMKSearch = null;
	private BMapManager mBMapMan = null;
	private Context mContext = null;
	
	public Serach() {
		
	}
	
	public Serach(BMapManager bMapMan, Context context){
		this.mBMapMan = bMapMan;
		this.mContext = context;
		
		mMKSearch = new MKSearch();
		
		// The context is handed to SearchListener, which casts it to BMapActivity, so callers must
		// pass that activity.
		mMKSearch.init(mBMapMan, new SearchListener(mContext, mBMapMan));
	}
	
	public void SearchBounds(){
		// Coordinates are in millionths of a degree, so 39901375 is latitude 39.901375.
		GeoPoint ptLB = new GeoPoint(39901375, 116329099);//矩形左下角经纬度
		GeoPoint ptRT = new GeoPoint(39949404, 116360719);//矩形右上角经纬度
		mMKSearch.poiSearchInbounds("KFC", ptLB, ptRT);
	}
	
	public void SearchInCity(String city, String strKey){
		/*
		 *strKey - 目的地
		 *city - 搜索的城市
		 */
		mMKSearch.poiSearchInCity(city, strKey);
	}
	
	public void SearchNearBy(String strKey, GeoPoint geoPoint, int redius) {
		mMKSearch.poiSearchNearBy(strKey, geoPoint, redius);
	}

	public void geocode(String strKey, String city) {
		mMKSearch.geocode(strKey, city);
	}
	
	public void reverseGeocode(GeoPoint geoPoint) {
		mMKSearch.reverseGeocode(geoPoint);
	}

	public void suggestionSearch(String key) {
		mMKSearch.suggestionSearch(key);
	}

	public void drivingSearch(GeoPoint startPoint, GeoPoint endPoint) {
		MKPlanNode start = new MKPlanNode();
		start.pt = startPoint;
		
		MKPlanNode end = new MKPlanNode();
		end.pt = endPoint;
		
		mMKSearch.setDrivingPolicy(0);
		
		// Start and end carry only their points; the city arguments are null.
		mMKSearch.drivingSearch(null, start, null, end);
	}

	public void walkingSearch(GeoPoint startPoint, GeoPoint endPoint) {
		MKPlanNode start = new MKPlanNode();
		start.pt = startPoint;
		
		MKPlanNode end = new MKPlanNode();
		end.pt = endPoint;

		mMKSearch.setDrivingPolicy(0);
		
		// As in drivingSearch, the nodes hold only points and both city arguments are null.
		mMKSearch.walkingSearch(null, start, null, end);
	}
}

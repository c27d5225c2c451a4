// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Searches without a map service: each answers its listener later on the UI thread with a
 * result made from the request itself (a POI named by the keyword at the point searched, the
 * address of a point, the keyword as the suggestion, a route straight from start to end).
 * geocode has no gazetteer: it answers {@link #ERROR_RESULT_NOT_FOUND}. Each call returns 0.
 */
public class MKSearch {
	public static final int ERROR_RESULT_NOT_FOUND = 100;
	public static final int TYPE_POI_LIST = 11;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int setDrivingPolicy(int policy) {
		return 0;
	}

	public int poiSearchInCity(String city, String key) {
		return poi(key, city, null);
	}

	public int poiSearchNearBy(String key, GeoPoint pt, int radius) {
		return poi(key, null, pt);
	}

	public int poiSearchInbounds(String key, GeoPoint ptLB, GeoPoint ptRT) {
		return poi(key, null, new GeoPoint((ptLB.getLatitudeE6() + ptRT.getLatitudeE6()) / 2,
				(ptLB.getLongitudeE6() + ptRT.getLongitudeE6()) / 2));
	}

	private int poi(String key, String city, GeoPoint pt) {
		final MKPoiResult res = new MKPoiResult();
		MKPoiInfo info = new MKPoiInfo();
		info.name = key;
		info.city = city;
		info.pt = pt;
		res.pois.add(info);
		handler.post(() -> listener.onGetPoiResult(res, TYPE_POI_LIST, 0));
		return 0;
	}

	public int geocode(String strAddr, String city) {
		handler.post(() -> listener.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND));
		return 0;
	}

	public int reverseGeocode(GeoPoint pt) {
		final MKAddrInfo res = new MKAddrInfo();
		res.geoPt = pt;
		res.strAddr = pt.getLatitudeE6() / 1e6 + "," + pt.getLongitudeE6() / 1e6;
		handler.post(() -> listener.onGetAddrResult(res, 0));
		return 0;
	}

	public int suggestionSearch(String key) {
		final MKSuggestionResult res = new MKSuggestionResult();
		MKSuggestionInfo info = new MKSuggestionInfo();
		info.city = "";
		info.key = key;
		res.suggestions.add(info);
		handler.post(() -> listener.onGetSuggestionResult(res, 0));
		return 0;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKDrivingRouteResult res = new MKDrivingRouteResult(plan(start, end));
		handler.post(() -> listener.onGetDrivingRouteResult(res, 0));
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKWalkingRouteResult res = new MKWalkingRouteResult(plan(start, end));
		handler.post(() -> listener.onGetWalkingRouteResult(res, 0));
		return 0;
	}

	private static MKRoutePlan plan(MKPlanNode start, MKPlanNode end) {
		MKRoute route = new MKRoute();
		route.start = start.pt;
		route.end = end.pt;
		return new MKRoutePlan(route);
	}
}

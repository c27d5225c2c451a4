/*
 * Drives demo screens under Robolectric and checks what they show or log. The covered screens are
 * the SDK demo activity and its interface-test screen, the map activity with its zoom, touch and
 * overlay helpers, the asynchronous searches that put their results on the map, the media grid
 * built from a folder, and camera list rows built from SDK data. Results are read from views, or
 * from the newest ShadowLog message of a tag through lastLog. Both map tests enter through map(),
 * which opens the map the way a user does.
 */
package com.zalrivo.dhscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.hikvision.GISDemo.BMapActivity;
import com.hikvision.GISDemo.GisMapView;
import com.hikvision.GISDemo.OverlayTest;
import com.hikvision.GISDemo.Serach;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.velvimex.cameralist.CameraListItemData;
import com.velvimex.cameralist.CameraListViewAdapter;
import com.velvimex.cameralist.TableData;
import com.velvimex.demo.AddInterfaceTestActivity;
import com.velvimex.demo.VMSNetSDKDemoActivity;
import com.velvimex.mutimedia.MultiMediaManaCtrl;
import com.velvimex.mutimedia.MultiMediaManaView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J43-J45: the SDK demo screens, the map demo on the Baidu stand-in, the media grid, the camera list. */
public class DemoTest extends AppTest {

	/**
	 * Gives the newest message logged under the tag, or an empty string when none was logged, so
	 * callers can use contains or equals without a null check.
	 */
	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	/**
	 * Clicking the demo's image button starts the map screen; the cast of what next() reports
	 * fails the test if any other activity opened.
	 */
	private BMapActivity map() throws Exception {
		Activity demo = Robolectric.buildActivity(VMSNetSDKDemoActivity.class).setup().get();
		click(demo.findViewById(R.id.btn_image));
		return (BMapActivity) next();
	}

	@Test
	public void demoReadsTheAlarmItsButtonsRunTheSdkCallsAndBackExits() throws Exception {
		VMSNetSDKDemoActivity demo = Robolectric.buildActivity(VMSNetSDKDemoActivity.class).setup().get();
		// The demo logs the alarm detail some time after start, so the test polls instead of
		// reading the log once.
		waitFor("the alarm detail", () -> lastLog("VMSBulletinUnitTest").contains("移动侦测 camera001"));
		click(demo.findViewById(R.id.btn_login));
		Activity tests = next();
		assertTrue(tests instanceof AddInterfaceTestActivity);
		// Each step pairs a button with the log text it must leave. An expected text ending in ":
		// " is matched as a prefix and any other as a suffix, so "login ok: " only fixes how the
		// login line starts. The order matters: the collected list is read before and after
		// discollect, and logout comes before the last GIS list so that call fails with error 3.
		Object[][] steps = { { R.id.btn_login, "login ok: " },
				{ R.id.btn_collect, "collectCamera ok: camera001" },
				{ R.id.btn_collected_list, "getCollectedCameraList ok: camera001 1号库大门;" },
				{ R.id.btn_gis_list, "camera003 2号库大门;camera004 2号库堆场;" },
				{ R.id.btn_gis_by_name, "ok: camera001 1号库大门;camera003 2号库大门;" },
				{ R.id.btn_gis_by_position, "ok: camera001 1号库大门;camera002 1号库货架;" },
				{ R.id.btn_camera_info_ex, "ok: 1号库大门 120.3126,36.0662" },
				{ R.id.btn_gps_track, "ok: 3 GPS points" }, { R.id.btn_discollect, "discollectCamera ok: camera001" },
				{ R.id.btn_collected_list, "getCollectedCameraList ok: " }, { R.id.btn_logout, "logout ok: admin" },
				{ R.id.btn_gis_list, "getGISCameraList failed, error 3" } };
		for (Object[] step : steps) {
			click(tests.findViewById((Integer) step[0]));
			// Only the newest message is checked, so every click must log once; otherwise the
			// previous step's line would be checked again.
			String log = lastLog("VMSNetSDKUnitTest");
			assertTrue(log, step[1].toString().endsWith(": ") ? log.startsWith(step[1].toString()) : log.endsWith(step[1].toString()));
		}

		assertExits("Back exits", () -> demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The SDK is a singleton, so the last error code it keeps is still readable after the demo
		// has exited.
		assertEquals(VMSNetSDK.ERR_SESSION, VMSNetSDK.getInstance().getLastErrorCode());
	}

	@Test
	public void mapShowsCentredAndZoomedAndItsHelpersDrawOverlays() throws Exception {
		BMapActivity bmap = map();
		GisMapView map = (GisMapView) bmap.findViewById(R.id.map_view);
		assertTrue(map.isShown());
		// Coordinates are in millionths of a degree, so 39915000 is 39.915 degrees.
		assertEquals(39915000, map.getMapCenter().getLatitudeE6());
		assertEquals(116404000, map.getMapCenter().getLongitudeE6());
		assertEquals(5, map.getZoomLevel());
		// Child 0 of the map view is the zoom control. Clicking the control's second child raises
		// the level from 5 to 6.
		ZoomControls zoom = (ZoomControls) map.getChildAt(0);
		click(zoom.getChildAt(1));
		assertEquals(6, map.getZoomLevel());
		// A down and an up at the same point 10 ms apart make a tap, which the activity logs as
		// onSingleTapUp.
		map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		map.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("onSingleTapUp", lastLog("BMapActivity"));

		// The overlay helpers are private and are reached by reflection by name, so renaming one
		// only fails at run time.
		ReflectionHelpers.callInstanceMethod(bmap, "location");
		// The delta is 5 degrees, so any latitude from 31 to 41 passes.
		assertEquals(36.0, ((MyLocationOverlay) map.getOverlays().get(0)).data.latitude, 5);
		// Besides adding a second overlay with two graphics at index 1, drawCircle re-centres the
		// map and zooms to 16, as the next asserts check.
		ReflectionHelpers.callInstanceMethod(bmap, "drawCircle");
		assertEquals(2, ((GraphicsOverlay) map.getOverlays().get(1)).graphics.size());
		assertEquals(16, map.getZoomLevel());
		assertEquals(39924000, map.getMapCenter().getLatitudeE6());
		ReflectionHelpers.callInstanceMethod(bmap, "itemizedOverlay");
		// After itemizedOverlay, index 0 must hold the OverlayTest with three items, or the cast
		// fails.
		assertEquals(3, ((OverlayTest) map.getOverlays().get(0)).size());
		ReflectionHelpers.callInstanceMethod(bmap, "addView");
		assertEquals("Hello World", ((Button) map.getChildAt(1)).getText().toString());
		ReflectionHelpers.callInstanceMethod(bmap, "popupOverlay");
		// The popup is the map's third child, after the zoom control and the button. Its third
		// image part is clicked, and the listener reports that click as index 2.
		ImageView part = (ImageView) ((ViewGroup) map.getChildAt(2)).getChildAt(2);
		assertNotNull(((BitmapDrawable) part.getDrawable()).getBitmap());
		click(part);
		assertEquals("onClickedPopup >>> index:2", lastLog("BMapActivity"));
		// Called with nulls only to show that it returns without throwing.
		bmap.mapNavigation(null, null);
	}

	@Test
	public void searchesAnswerTheListenerWhichShowsTheResultOnTheMap() throws Exception {
		BMapActivity bmap = map();
		GisMapView map = (GisMapView) bmap.getMapView();
		// The search helper is the activity's private field. Its answers come back through a
		// listener that updates the map and logs, so every step below waits.
		Serach search = ReflectionHelpers.getField(bmap, "mSearch");
		// 36066200 and 120312600 are 36.0662 and 120.3126 degrees, the same point the camera info
		// step logged.
		GeoPoint pt = new GeoPoint(36066200, 120312600);

		search.SearchNearBy("冷库", pt, 1000);
		waitFor("the POI layer", () -> !map.getOverlays().isEmpty());
		assertEquals("冷库", ((PoiOverlay) map.getOverlays().get(0)).pois.get(0).name);
		// A POI answer centres the map on the searched point, and the map then logs the end of its
		// animation.
		assertEquals(36066200, map.getMapCenter().getLatitudeE6());
		assertEquals("onMapAnimationFinish", lastLog("BMapActivity"));

		search.drivingSearch(new GeoPoint(39915000, 116404000), pt);
		// The route layer is added above the POI layer, so the list reaches two overlays.
		waitFor("the route layer", () -> map.getOverlays().size() == 2);
		assertEquals(pt, ((RouteOverlay) map.getOverlays().get(1)).route.end);

		search.reverseGeocode(pt);
		// The reverse-geocode toast prints the point to six decimals: 36066200 becomes 36.066200.
		waitFor("the address toast", () -> "纬度：36.066200 经度：120.312600\r\n".equals(ShadowToast.getTextOfLatestToast()));
		search.geocode("中心仓库", "青岛");
		waitFor("the error toast", () -> "错误号：100".equals(ShadowToast.getTextOfLatestToast()));
		search.suggestionSearch("冷库");
		// The first suggestion is logged under index 0.
		waitFor("the suggestions", () -> lastLog("SearchListener").equals("mStrSuggestions0:冷库"));
	}

	@Test
	public void mediaGridShowsTheJpegsOfTheFolderAndNothingForAnEmptyOne() throws Exception {
		File dir = new File(app.getCacheDir(), "media");
		dir.mkdirs();
		// All three files hold JPEG bytes, yet the grid expects two cells. The picture list
		// therefore goes by file name, and accepts .jpg and .JPEG alike but not .png.
		for (String name : new String[] { "a.jpg", "b.JPEG", "c.png" }) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
		}
		Intent intent = new Intent(app, MultiMediaManaView.class).putExtra("media_file_directory", dir.getPath());
		Activity media = Robolectric.buildActivity(MultiMediaManaView.class, intent).setup().get();
		GridView grid = (GridView) media.findViewById(R.id.gv_media);
		assertEquals(2, grid.getAdapter().getCount());
		// Passing null as the recycled view makes the adapter build a fresh cell.
		ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
		assertNotNull(((BitmapDrawable) cell.getDrawable()).getBitmap());

		// An empty file is listed as video by its .mp4 name alone, and none of the picture files
		// appear in that list.
		new File(dir, "d.mp4").createNewFile();
		assertEquals(Collections.singletonList("d.mp4"), MultiMediaManaCtrl.getInstance().getVideoFileList(dir.getPath()));
		File empty = new File(app.getCacheDir(), "empty");
		empty.mkdirs();
		// The same intent is reused with its folder extra replaced. An empty folder yields an
		// empty grid, not an error.
		intent.putExtra("media_file_directory", empty.getPath());
		media = Robolectric.buildActivity(MultiMediaManaView.class, intent).setup().get();
		assertEquals(0, ((GridView) media.findViewById(R.id.gv_media)).getAdapter().getCount());
	}

	@Test
	public void cameraListRowsFromTableData() {
		VMSNetSDK sdk = VMSNetSDK.getInstance();
		ServInfo serv = new ServInfo();
		String addr = "http://127.0.0.1";
		// Login fills serv.sessionID, which every list call below needs.
		assertTrue(sdk.login(addr, "admin", "<login_password>", 1, "", serv));
		TableData data = new TableData();
		sdk.getControlUnitList(addr, serv.sessionID, 0, 20, 1, data.mCtrlUnitList);
		sdk.getRegionListFromCtrlUnit(addr, serv.sessionID, 2, 20, 1, data.mRegionList);
		sdk.getCameraListFromCtrlUnit(addr, serv.sessionID, 1, 20, 1, data.mCameraList);
		data.mIsAllDataLoadFinish = true;
		// The copy keeps its rows and its finished flag after the original is cleared and reset,
		// so the two do not share lists.
		TableData copy = new TableData(data);
		data.clearListData();
		data.resetStatus();
		assertTrue(data.mCameraList.isEmpty() && !data.mIsAllDataLoadFinish);
		assertTrue(copy.mIsAllDataLoadFinish);

		String[] texts = { copy.mCtrlUnitList.get(0).name, copy.mRegionList.get(0).name, copy.mCameraList.get(0).name };
		List<CameraListItemData> rows = new ArrayList<CameraListItemData>();
		for (int i = 0; i < 3; i++) {
			CameraListItemData row = new CameraListItemData();
			// Rows get data types 1, 2 and 3 for the control unit, region and camera names taken
			// from the copy.
			row.dataType = i + 1;
			row.text = texts[i];
			rows.add(row);
		}
		ListView list = new ListView(app);
		list.setAdapter(new CameraListViewAdapter(app, rows, Collections.<String>emptyList()));
		for (int i = 0; i < 3; i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			assertEquals(texts[i], ((TextView) row.findViewById(R.id.tv_text)).getText().toString());
			assertNotNull(row.findViewById(R.id.iv_icon).getBackground());
			// With an empty second list, only the first two rows (types 1 and 2) get a status
			// image; the camera row has none.
			assertEquals(i < 2, row.findViewById(R.id.iv_status).getBackground() != null);
		}
		// The first camera from the SDK has the same name the demo logged for camera001.
		assertEquals("1号库大门", texts[2]);
	}
}

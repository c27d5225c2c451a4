/*
 * Hosts a Baidu map inside an Activity. onCreate builds a BMapManager and initialises it with the
 * key, registering this activity for network and permission errors. It then inflates the layout,
 * wires a search helper, a map-view listener and a gesture detector, and centres the map. The map
 * view and the manager follow the activity lifecycle: pause, resume and destroy reach the view
 * first, and the manager is then stopped, started or destroyed. Private helpers each put one kind
 * of overlay or view on the map, mapNavigation hands a route to the external map app, and the
 * gesture and map callbacks only log.
 */
package com.hikvision.GISDemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zalrivo.dhscs.R;

import java.io.IOException;

public class BMapActivity extends Activity implements MKGeneralListener,
		View.OnClickListener, MKMapViewListener, GestureDetector.OnGestureListener{

	private static final String LOG_TAG = "BMapActivity";
	//这个Key需要换是自己的
	String mStrKey="YOUR_BAIDU_MAP_KEY";
	/**
	 * Created in onCreate and set to null in onDestroy; onPause and onResume check for null before
	 * using it.
	 */
	private BMapManager mBMapMan = null;
	private MapController mMapController = null;
	private GisMapView mGisMapView = null;

	/**
	 * Search helper built in init from the manager and this activity.
	 */
	private Serach mSearch = null;

	/**
	 * Ids returned by GraphicsOverlay.setData for the fill and outline graphics that drawCircle
	 * creates.
	 */
	private long palaceGraphicId = 0;
	private long palaceOutlineGraphicId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The manager is created and initialised before setContentView inflates the layout that
		// holds the map view, and init() must run after findViewById because it needs both the
		// manager and the view.
		mBMapMan = new BMapManager(getApplication());
		mBMapMan.init(mStrKey, this);
		setContentView(R.layout.bmap);
		mGisMapView = (GisMapView) findViewById(R.id.map_view);
		init();
		
		setMapView();
	}

	/**
	 * Registers the map-view listener against the manager, and the GestureDetector reports to this
	 * activity's OnGestureListener methods.
	 */
	private void init() {
		mSearch = new Serach(mBMapMan, this);
		mGisMapView.regMapViewListener(mBMapMan, this);
		mGisMapView.setGestureDector(new GestureDetector(this));
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before the manager, and nulling the field makes the null
		// checks in onPause and onResume skip it.
		mGisMapView.destroy();
		if (mBMapMan != null) {
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The map view is paused before the manager is stopped; onResume follows the same order
		// with start.
		mGisMapView.onPause();
		if (mBMapMan != null) {
			mBMapMan.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		mGisMapView.onResume();
		if (mBMapMan != null) {
			mBMapMan.start();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// No id has a case, so every click falls through to default and does nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 通知网络错误 MKEvent.ERROR_NETWORK_CONNECT
	 * 网络出错
	 */
	@Override
	public void onGetNetworkState(int iError) {
		// Every network error is logged and shown with the same toast, whatever iError holds.
		Log.d("MyGeneralListener", "onGetNetworkState error is " + iError);
		Toast.makeText(getApplicationContext(), "您的网络出错啦！", Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * 通 知 授 权 错 误	
	 * MKEvent.ERROR_PERMISSION_DENIED :
	 * 百度地图无权限错误
	 */
	@Override
	public void onGetPermissionState(int iError) {
		Log.d("MyGeneralListener", "onGetPermissionState error is " + iError);
		// Only code 300 shows the key toast; any other code is only logged.
		if (iError == 300) {
			Toast.makeText(getApplicationContext(),
					"请在BMapApiDemoApp.java文件输入正确的授权Key！", Toast.LENGTH_LONG)
					.show();
		}
	}

	public MapView getMapView() {
		return mGisMapView;
	}

	private void setMapView() {
		mGisMapView.setBuiltInZoomControls(true);
		mMapController = mGisMapView.getController();
		// GeoPoint takes microdegrees (degrees × 1E6), so 39915000 and 116404000 mean latitude
		// 39.915 and longitude 116.404; the map then opens at zoom level 5.
		GeoPoint point = new GeoPoint(39915000, 116404000);
		mMapController.setCenter(point);
		mMapController.setZoom(5);
	}

	// create mapApp intent and call it
	public void mapNavigation(GeoPoint startPoint, GeoPoint endPoint) {
		// The start and end names are fixed labels, and only the two GeoPoints change from call to
		// call.
		NaviPara para = new NaviPara();
		para.startPoint = startPoint;
		para.startName = "从这里开始";
		para.endPoint = endPoint;
		para.endName = "到这里结束";

		// If the map app cannot navigate, the exception is only printed and the caller gets no
		// signal.
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 地图移动结束
	 */
	public void onMapMoveFinish() {
		Log.d(LOG_TAG, "onMapMoveFinish");
	}

	/**
	 * 定位地图到当前位置 
	 */
	private void location() {
		MyLocationOverlay myLocationOverlay = new MyLocationOverlay(
				mGisMapView);
		LocationData locData = new LocationData();
		// 手动将位置源置为地图中心
		locData.latitude = 39.929;
		// Together with 39.929 this is the circle centre used in drawCircle, given in degrees
		// rather than microdegrees (39929000 / 116397000).
		locData.longitude = 116.397;
		// 更新图层数据执行刷新后生效
		locData.direction = 200.0f;
		myLocationOverlay.setData(locData);
		// Clearing the list first removes any overlay added earlier, such as the circle or the
		// item markers, so only the location marker remains.
		mGisMapView.getOverlays().clear();
		mGisMapView.getOverlays().add(myLocationOverlay);
		mGisMapView.refresh();
	}

	/**
	 * 绘制半径为1000米的蓝色圆；
	 */
	private void drawCircle() {
		// 圆心
		GeoPoint circleCenter = new GeoPoint(39929000, 116397000);
		GeoPoint palaceCenter = new GeoPoint(39924000, 116403000);

		// One Geometry, a 1000-metre circle around circleCenter, is shared by both graphics below,
		// so the fill and the outline always cover the same shape.
		Geometry palaceGeometry = new Geometry();
		// 设置圆心坐标
		palaceGeometry.setCircle(circleCenter, 1000);

		// 设置样式
		Symbol palaceSymbol = new Symbol();
		Symbol.Color palaceColor = new Symbol.Color(palaceSymbol);
		palaceColor.red = 0;
		palaceColor.green = 0;
		palaceColor.blue = 255;
		palaceColor.alpha = 50;
		palaceSymbol.setSurface(palaceColor, 1, 3);

		// 生成Graphic对象
		Graphic palaceGraphic = new Graphic(palaceGeometry, palaceSymbol);

		// 将Graphic添加到Overlay中
		GraphicsOverlay palaceOverlay = new GraphicsOverlay(mGisMapView);
		// 修改图形样式
		Symbol palaceOutlineSymbol = new Symbol();
		Symbol.Color palaceOutlineColor = new Symbol.Color(palaceOutlineSymbol);
		palaceOutlineColor.red = 0;
		palaceOutlineColor.green = 0;
		palaceOutlineColor.blue = 255;
		palaceOutlineColor.alpha = 100;
		// Both symbols use the same blue but differ in alpha (50 versus 100) and in the second
		// setSurface argument (1 versus 0).
		palaceOutlineSymbol.setSurface(palaceOutlineColor, 0, 3);

		// 生成Graphic对象
		Graphic palaceOutlineGraphic = new Graphic(palaceGeometry, palaceOutlineSymbol);

		// setData returns an id for each graphic, and the ids are kept in the fields.
		palaceGraphicId = palaceOverlay.setData(palaceGraphic);
		palaceOutlineGraphicId = palaceOverlay.setData(palaceOutlineGraphic);
		mGisMapView.getOverlays().remove(palaceGraphicId);
		mGisMapView.getOverlays().remove(palaceOutlineGraphicId);
		// Unlike location and itemizedOverlay, this method adds its overlay without clearing the
		// existing ones.
		mGisMapView.getOverlays().add(palaceOverlay);
		mGisMapView.refresh();
		mGisMapView.getController().setZoom(16);
		// The view centres on palaceCenter, which differs from the circle centre, circleCenter
		// (39.924/116.403 vs 39.929/116.397).
		mGisMapView.getController().setCenter(palaceCenter);
	}
	
	/**
	 * 在地图中添加一个Button。
	 */
	private void addView() {
		Button button = new Button(this);
		button.setText("Hello World");
		// Same microdegree point as the initial map centre, and the button is anchored to it
		// through MapView.LayoutParams.
		GeoPoint pt = new GeoPoint(39915000, 116404000);
		MapView.LayoutParams layoutParam = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, pt,
				48);
		mGisMapView.addView(button, layoutParam);
	}

	/**
	 * 在地图中添加ItemizedOverlay图层，并在图层中添加3个Item。
	 */
	private void itemizedOverlay() {
		// 用给定的经纬度构造GeoPoint，单位是微度 (度 * 1E6)
		double mLat1 = 39.90923;
		double mLon1 = 116.397428;
		double mLat2 = 39.9022;
		double mLon2 = 116.3922;
	
		double mLat3 = 39.917723;
		double mLon3 = 116.3722;

		// Multiplying by 1E6 turns degrees into microdegrees, and the int cast drops any fraction,
		// so 39.90923 gives about 39909230.
		GeoPoint p1 = new GeoPoint((int) (mLat1 * 1E6), (int) (mLon1 * 1E6));
		GeoPoint p2 = new GeoPoint((int) (mLat2 * 1E6), (int) (mLon2 * 1E6));
		GeoPoint p3 = new GeoPoint((int) (mLat3 * 1E6), (int) (mLon3 * 1E6));

		// 构建Marker图标
		Drawable mark = getResources().getDrawable(R.drawable.default_ptr_rotate);
		// 用OverlayItem准备Overlay数据
		OverlayItem item1 = new OverlayItem(p1, "item1", "item1");
		
		// 使用setMarker()方法设置overlay图片,如果不设置则使用构建ItemizedOverlay时的默认设置
		OverlayItem item2 = new OverlayItem(p2, "item2", "item2");
		// Only item2 gets its own marker, and item1 and item3 fall back to the overlay default,
		// which is the same drawable passed to OverlayTest below.
		item2.setMarker(mark);
		
		OverlayItem item3 = new OverlayItem(p3, "item3", "item3");
		// 使用ItemizedOverlay的默认设置

		// 创建IteminizedOverlay
		OverlayTest itemOverlay = new OverlayTest(mark, mGisMapView);
		// 将IteminizedOverlay添加到MapView中
		mGisMapView.getOverlays().clear();
		// The list is cleared first, so this overlay replaces whatever the map showed before.
		mGisMapView.getOverlays().add(itemOverlay);

		// 现在所有准备工作已准备好，使用以下方法管理overlay.
		// 添加overlay, 当批量添加Item时，使用addItem(List<OverlayItem>) 效率更高
		itemOverlay.addItem(item1);
		itemOverlay.addItem(item2);
		itemOverlay.addItem(item3);
		
		// Zoom and refresh come only after all three items have been added.
		mGisMapView.getController().setZoom(16);
		mGisMapView.refresh();
	}

	/**
	 * 在地图上方弹出一个气泡。
	 */
	private void popupOverlay() {
		// A tap on the popup only logs the index the listener receives.
		PopupOverlay pop = new PopupOverlay(mGisMapView,
				new PopupClickListener() {
					@Override
					public void onClickedPopup(int index) {
						Log.d(LOG_TAG, "onClickedPopup >>> index:" + index);
					}
				});
		// 填充气泡图片
		Bitmap[] bmps = new Bitmap[3];
		try {
			// If opening an asset throws, the remaining slots stay null and the array is still
			// passed to showPopup.
			bmps[0] = BitmapFactory.decodeStream(getAssets().open("marker1.png"));
			bmps[1] = BitmapFactory.decodeStream(getAssets().open("marker2.png"));
			bmps[2] = BitmapFactory.decodeStream(getAssets().open("marker3.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 设置气泡数据
		GeoPoint ptTAM = new GeoPoint(39915000, 116404000);
		// The popup is anchored at the same microdegree point used for the initial map centre.
		pop.showPopup(bmps, ptTAM, 32);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent
	 * )
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		// Only onDown and onSingleTapUp return true, while onFling and onScroll return false; all
		// the gesture callbacks only log.
		Log.d(LOG_TAG, "onDown");
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent
	 * , android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.d(LOG_TAG, "onFling");
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onLongPress(android.view.
	 * MotionEvent)
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		Log.d(LOG_TAG, "onLongPress");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent
	 * , android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.d(LOG_TAG, "onScroll");
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onShowPress(android.view
	 * .MotionEvent)
	 */
	@Override
	public void onShowPress(MotionEvent e) {
		Log.d(LOG_TAG, "onShowPress");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view
	 * .MotionEvent)
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d(LOG_TAG, "onSingleTapUp");
		return true;
	}

	/**
	 * 获取当前地图回调
	 */
	public void onGetCurrentMap(Bitmap b) {
		// The bitmap argument is not used; only the callback itself is logged.
		Log.d(LOG_TAG, "onGetCurrentMap");
	}

	/**
	 * 地图动画结束
	 */
	@Override
	public void onMapAnimationFinish() {
		Log.d(LOG_TAG, "onMapAnimationFinish");
	}

	/**
	 * 点击底图空白处回调此接口 
	 */
	@Override
	public void onClickMapPoi(MapPoi mapPoi) {
		Log.d(LOG_TAG, "onClickMapPoi");
	}
}

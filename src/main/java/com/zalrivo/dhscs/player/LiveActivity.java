/*
 * Opens a live video stream from one camera and sends it pan, tilt, zoom and focus commands
 * through VMSNetSDK. onCreate calls initData, which starts a worker thread that logs in on the
 * first line, walks the first-level resources to find the camera whose ID came in the intent, and
 * fetches device credentials. It then posts back to the main thread, which calls initUI only when
 * the camera was found. initUI binds the controls and starts playback at once. LiveControl reports
 * progress through onMessageCallback, which forwards each ID as a Message to MyHandler on the main
 * thread.
 */
package com.zalrivo.dhscs.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.dlg.CommonStringDialog;
import com.zalrivo.dhscs.main.BaseActivity;
import com.zalrivo.dhscs.main.handler.ResourceControl;
import com.zalrivo.dhscs.util.Alert;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.DeviceInfo;
import com.hikvision.vmsnetsdk.LineInfo;
import com.hikvision.vmsnetsdk.RealPlayURL;
import com.hikvision.vmsnetsdk.RegionInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时直播Activity<br/>
 * 1.初始化播放库参数<br/>
 * 2.初始化底部重要组建<br/>
 * 
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener,
		SurfaceHolder.Callback, LiveCallBack {
	
	public static final String EXTRA_IP = "login_ip";//直播IP
	public static final String EXTRA_CAMERA_ID = "camera_id";//摄像头ID
	
	 
	/** 视频流类型 **/

	private int mStreamType = -1;

	/**
	 * SurfaceView对象,对应SurfaceHolder是SurfaceView的控制器
	 */
	private SurfaceView mSurfaceView;
	/**
	 * Created in initData with this activity as its callback, so its status IDs come back through
	 * onMessageCallback.
	 */
	private LiveControl mLiveControl;// 直播控制
	private Button btnZoomIn, btnZoomOut, btnNear, btnFar;
	private ImageView btnTop, btnBottom, btnLeft, btnRight, btnStop;

	
	private ProgressBar mProgressBar;	
	private Button mStartBtn;
	private Button mStopBtn;

	/**
	 * One instance reused by every getPlayUrl call; the SDK fills url1 and url2 into it.
	 */
	private RealPlayURL mRealPlayURL;
	private CameraInfo cameraInfo;
	private Context mContext;
	/**
	 * Set by login on the worker thread in initData, then used by every URL, device-info and PTZ
	 * call.
	 */
	private String sessionId;
	private String serverAddr;
	private boolean mIsRecord;
	/** 通过MessageHandler异步通知数据 **/
	private Handler mMessageHandler = new MyHandler();
	private long mStreamRate = 0l;
	private String mDeviceID = "";
	private String mName, mPassword;
	private VMSNetSDK mVmsNetSDK = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live);
		mContext = this;
		// Replaced almost at once by initData, which builds the address from the intent IP
		// instead.
		serverAddr = getResources().getString(R.string.monitor_url);
		initData();
	}

	private void initData() {
		mRealPlayURL = new RealPlayURL();
		mLiveControl = new LiveControl();
		mLiveControl.setLiveCallBack(this);		
		String ip = getIntent().getStringExtra(LiveActivity.EXTRA_IP);
		serverAddr = "http://" + ip;
		mDeviceID = getIntent().getStringExtra(LiveActivity.EXTRA_CAMERA_ID);		

		mVmsNetSDK = VMSNetSDK.getInstance();
		final DeviceInfo deviceInfo = new DeviceInfo();
		if (mVmsNetSDK != null) {
			// All SDK calls below go over the network, so they run off the main thread and hand
			// results back through mMessageHandler.
			new Thread(new Runnable() {
				public void run() {
					try {
						List<LineInfo> lineInfoList = new ArrayList<LineInfo>();
						VMSNetSDK.getInstance().getLineList(serverAddr,
								lineInfoList);
						ServInfo servInfo = new ServInfo();
						// An empty line list makes get(0) throw, which the catch below turns into
						// the failure message.
						int linefirst = lineInfoList.get(0).lineID;
						VMSNetSDK.getInstance().login(serverAddr, "admin",
								"<login_password>", linefirst, getMac(), servInfo);
						sessionId = servInfo.sessionID;

						// Level 3 asks for the first-level list; only its first element decides
						// which node to query next.
						List<Object> obj = onGetChannel(3,
								linefirst, serverAddr, servInfo);
						int iLeveType = 3;
						int iNodeID = linefirst;
						// A control unit at the head triggers a level-1 query for its children;
						// otherwise level 3 and the line ID are kept, so the first-level list is
						// fetched again.
						if (obj.get(0) instanceof ControlUnitInfo) {
							iLeveType = 1;
							iNodeID = ((ControlUnitInfo) obj.get(0)).controlUnitID;
						}
						// 首层为区域时不再继续加载
						if (obj.get(0) instanceof RegionInfo) {
							// Returns without posting anything, so initUI is not called and no
							// message is shown.
							return;
						}
						List<Object> cams = onGetChannel(iLeveType, iNodeID,
								serverAddr, servInfo);
						for (Object cam : cams) {
							// If several cameras match, the last one wins; with no match
							// cameraInfo stays null.
							if (cam instanceof CameraInfo && ((CameraInfo) cam).cameraID.equals(mDeviceID))
								cameraInfo = (CameraInfo) cam;
						}
						// Here the intent's camera ID is passed as the device ID, while getPlayUrl
						// uses cameraInfo.deviceID.
						final boolean retDevideInfo = mVmsNetSDK.getDeviceInfo(serverAddr,
								sessionId, mDeviceID, deviceInfo);
						// The handler was created on the main thread with the activity, so this
						// runnable runs there and may touch views.
						mMessageHandler.post(new Runnable() {
							@Override
							public void run() {
								Alert.hideWaiting(mContext);
								// Credentials fall back to fixed values when the device-info
								// lookup fails.
								if (!retDevideInfo || deviceInfo == null) {
									mName = "admin";
									mPassword = "<device_password>";
								} else {
									mName = deviceInfo.userName;
									mPassword = deviceInfo.password;
								}
								// initUI and autoplay depend on cameraInfo, so they are skipped
								// when no camera matched.
								if (cameraInfo == null)
									Alert.showMessage(mContext, "数据初始化失败");
								else
									initUI();
							}
						});
					} catch (Exception e) {
						// Any exception from the lookups, such as an empty list, ends here and is
						// reported on the main thread.
						mMessageHandler.post(new Runnable() {
							@Override
							public void run() {
								Alert.showMessage(mContext, "数据初始化失败");
							}
						});
					}
				}
			}).start();
		}

	}

	/**
	 * Returns an empty string rather than null when no MAC address is available; the result goes
	 * to login.
	 */
	private String getMac() {
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
		if (m_szWLANMAC == null)
			m_szWLANMAC = "";
		return m_szWLANMAC;
	}

	/**
	 * Level 1 lists a control unit's children, 2 a region's, and 3 the first level; any other
	 * level returns an empty list.
	 */
	public List<Object> onGetChannel(int iLevelType, int iNodeId,
			String serverAddress, ServInfo servInfo) {
		ResourceControl resControl = new ResourceControl();
		List<Object> camList = new ArrayList<Object>();
		switch (iLevelType) {

		// 控制中心
		case 1:
			camList = resControl.requestSubResFromCtrlUnit(mContext, iNodeId,
					serverAddress, servInfo);
			break;

		// 区域
		case 2:
			camList = resControl.requestSubResFromRegion(mContext, iNodeId,
					serverAddress, servInfo);
			break;

		// 首层列表
		case 3:
			camList = resControl.requestFirstList(mContext, serverAddress,
					servInfo);
			break;

		default:
			break;
		}

		return camList;
	}

	/**
	 * Must run on the main thread after cameraInfo is set, because it finishes by starting
	 * playback.
	 */
	private void initUI() {

		mStartBtn = (Button) this.findViewById(R.id.btn_play);
		mStartBtn.setOnClickListener(this);

		mStopBtn = (Button) this.findViewById(R.id.btn_stop_play);
		mStopBtn.setOnClickListener(this);

		// 主码流
		mStreamType = 0;

		// Registering the callback lets surfaceDestroyed stop recording and playback when the
		// surface goes away.
		mSurfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
		mSurfaceView.getHolder().addCallback(this);
		mProgressBar = (ProgressBar) this.findViewById(R.id.liveProgressBar);
		mProgressBar.setVisibility(View.INVISIBLE);

		btnZoomIn = (Button) this.findViewById(R.id.btn_zoom_in);
		btnZoomOut = (Button) this.findViewById(R.id.btn_zoom_out);
		btnNear = (Button) this.findViewById(R.id.btn_near);
		btnFar = (Button) this.findViewById(R.id.btn_far);

		btnZoomIn.setOnClickListener(this);
		btnZoomOut.setOnClickListener(this);
		btnNear.setOnClickListener(this);
		btnFar.setOnClickListener(this);

		btnTop = (ImageView) this.findViewById(R.id.btn_top);
		btnLeft = (ImageView) this.findViewById(R.id.btn_left);
		btnRight = (ImageView) this.findViewById(R.id.btn_right);
		btnBottom = (ImageView) this.findViewById(R.id.btn_bottom);
		btnStop = (ImageView) this.findViewById(R.id.btn_stop);

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnBottom.setOnClickListener(this);
		btnTop.setOnClickListener(this);
		btnStop.setOnClickListener(this);

		startBtnOnClick();
	}

	@Override
	public void onClick(View v) {
		// Each direction or lens button sends a fixed gesture ID; btn_stop ends PTZ movement,
		// whereas btn_stop_play stops the video.
		switch (v.getId()) {

		case R.id.btn_top:
			sendCtrlCmd(1);
			break;
		case R.id.btn_left:
			sendCtrlCmd(3);
			break;
		case R.id.btn_stop:
			stopCloudCtrl();
			break;
		case R.id.btn_bottom:
			sendCtrlCmd(2);
			break;
		case R.id.btn_right:
			sendCtrlCmd(4);
			break;
		case R.id.btn_play:
			startBtnOnClick();
			break;
		case R.id.btn_stop_play:
			stopBtnOnClick();
			break;
		case R.id.btn_zoom_in:
			sendCtrlCmd(7);
			break;
		case R.id.btn_zoom_out:
			sendCtrlCmd(8);
			break;
		case R.id.btn_near:
			sendCtrlCmd(9);
			break;
		case R.id.btn_far:
			sendCtrlCmd(10);
			break;
		default:
			break;
		}
	}

	private void startCloudCtrl() {
		// datas and gestureIDs are parallel arrays, so the chosen position selects the ID; for
		// example, pos 8 ("镜头拉近") sends 7, the same as btn_zoom_in.
		String[] datas = new String[] { "云台转上", "云台转下", "云台转左", "云台转右",
				"云台左上", "云台右上", "云台左下", "云台右下", "镜头拉近", "镜头拉远", "镜头近焦",
				"镜头远焦", };
		final int gestureIDs[] = { 1, 2, 3, 4, 11, 12, 13, 14, 7, 8, 9, 10 };
		CommonStringDialog dlg = new CommonStringDialog(mContext, null, datas,
				new CommonStringDialog.OnDialogItemClickListener() {
					@Override
					public void onClick(int pos) {
						// VALUE_NULL means no item was chosen, so nothing is sent.
						if (pos != CommonStringDialog.VALUE_NULL) {
							sendCtrlCmd(gestureIDs[pos]);
						}
					}
				});
		dlg.show();
	}

	private void sendCtrlCmd(final int gestureID) {
		// Each command gets its own thread so the network call does not block the UI; speed is
		// fixed at 5, and 600 is passed to the SDK as given.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int speed = 5;
				// cameraInfo is non-null here because the buttons are only bound after a camera
				// was found.
				VMSNetSDK.getInstance().sendStartPTZCmd(cameraInfo.acsIP,
						cameraInfo.acsPort, sessionId, cameraInfo.cameraID,
						gestureID, speed, 600);
			}
		}).start();
	}

	private void stopCloudCtrl() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				VMSNetSDK.getInstance().sendStopPTZCmd(cameraInfo.acsIP,
						cameraInfo.acsPort, sessionId, cameraInfo.cameraID);
			}
		}).start();
	}
	


	private void startBtnOnClick() {
		// The progress bar stays visible until MyHandler receives a success or failure message.
		mProgressBar.setVisibility(View.VISIBLE);
		new Thread() {
			@Override
			public void run() {
				super.run();
				// Arguments are evaluated left to right, so getPlayUrl updates mName and mPassword
				// before they are read here.
				mLiveControl.setLiveParams(getPlayUrl(mStreamType), mName,
						mPassword);
				// A stream that is already playing is stopped first; playback then starts only if
				// the state is back at LIVE_INIT.
				if (LiveControl.LIVE_PLAY == mLiveControl
						.getLiveState()) {// 正在启动，需要停止
					mLiveControl.stop();
				}

				// 已停止时开始播放
				if (mLiveControl.getLiveState() == LiveControl.LIVE_INIT) {
					mLiveControl.startLive(mSurfaceView);
				}
			}
		}.start();
	}

	/**
	 * 获取播放地址，并更新设备用户名和密码
	 */
	private String getPlayUrl(int iStreamType) {
		// Stays empty when no camera was found.
		String url = "";
		if (cameraInfo != null) {
			// Type 2 selects the sub-stream URL and any other type the main one, so the 0 set in
			// initUI yields url1.
			if (iStreamType == 2) {
				VMSNetSDK.getInstance().getRealPlayURL(serverAddr, sessionId,
						cameraInfo.cameraID, iStreamType, mRealPlayURL);
				if (mRealPlayURL == null)
					return "";
				// 子码流
				url = mRealPlayURL.url2;
			} else {
				VMSNetSDK.getInstance().getRealPlayURL(serverAddr, sessionId,
						cameraInfo.cameraID, iStreamType, mRealPlayURL);
				if (mRealPlayURL == null)
					return "";
				// 主码流
				url = mRealPlayURL.url1;
			}
			DeviceInfo devInfo = new DeviceInfo();
			boolean bRtn = VMSNetSDK.getInstance().getDeviceInfo(serverAddr,
					sessionId, cameraInfo.deviceID, devInfo);
			if (!bRtn || devInfo == null) {
				mName = "admin";
				mPassword = "<device_password>";
			} else {
				mName = devInfo.userName;
				mPassword = devInfo.password;
			}

			// Empty or null credentials from the device are replaced with the fixed defaults.
			if ((mName == null) || ("".equals(mName))) {
				mName = "admin";
			}
			if ((mPassword == null) || ("".equals(mPassword))) {
				mPassword = "<device_password>";
			}
		}
		return url;
	}

	private void stopBtnOnClick() {
		if (mLiveControl != null) {
			mLiveControl.stop();
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Recording is stopped before playback, and mIsRecord is reset so a later destroy does not
		// stop it twice.
		if (mLiveControl != null) {
			// 关闭录像
			if (mIsRecord) {
				mLiveControl.stopRecord();
				mIsRecord = false;
			}
			// 关闭播放
			mLiveControl.stop();
		}
	}

	/**
	 * 实时播放回调接口使用
	 * 
	 * @see LiveControl
	 */
	@Override
	public void onMessageCallback(int messageID) {
		// May be called from a LiveControl thread, so the ID is handed to the main-thread handler
		// rather than handled here.
		this.sendMessageCase(messageID);
	}

	/**
	 * 获取当前活动的视频流码流值
	 * 
	 * @return 码流值
	 */
	public long getStreamRate() {
		return this.mStreamRate;
	}

	/**
	 * 命令处理
	 * 
	 * @param messageID
	 */
	private void sendMessageCase(int messageID) {
		if (null != this.mMessageHandler) {
			Message msg = Message.obtain();
			// The message ID travels in arg1, which MyHandler switches on.
			msg.arg1 = messageID;
			this.mMessageHandler.sendMessage(msg);
		}
	}

	/**
	 * 消息通知
	 * 
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private final class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Start, success and RTSP failures hide the progress bar; an RTSP failure also stops
			// playback; an OSD time failure only shows a message.
			switch (msg.arg1) {
			// 开启播放库失败
			case LiveControl.MSG_START_PLAYER_FAIL:
				Alert.showMessage(mContext, "开启播放库失败");
				if (mProgressBar != null)
					mProgressBar.setVisibility(View.GONE);
				break;
			// 播放成功
			case LiveControl.MSG_PLAY_SUCCESS:
				Alert.showMessage(mContext, "播放成功");
				if (mProgressBar != null)
					mProgressBar.setVisibility(View.GONE);
				break;
			// RTSP链接失败
			case LiveControl.MSG_RTSP_FAIL:
				Alert.showMessage(mContext, "RTSP链接失败");
				if (mProgressBar != null)
					mProgressBar.setVisibility(View.GONE);
				if (mLiveControl != null)
					mLiveControl.stop();
				break;
			// 获取OSD时间失败
			case LiveControl.MSG_OSD_TIME_FAIL:
				Alert.showMessage(mContext, "获取OSD时间失败");
				break;

			default:
				break;
			}

		};
	}
}

/*
 * Drives the monitor screens and the live player under Robolectric, checking which camera each
 * list row opens and what the player and the PTZ SDK record. Tests log in and launch through
 * AppTest helpers, then walk through activities with tapRow, which waits for the list to fill,
 * clicks a row and returns the activity that click started. Player state is read from
 * LiveActivity's private mLiveControl field by reflection, and toast checks poll the latest shadow
 * toast. The last test drives MonitorChannelHandler directly and counts the messages it posts, so
 * that two requests can be checked to each get their own answer.
 */
package com.zalrivo.dhscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.zalrivo.dhscs.main.BankMonitorActivity;
import com.zalrivo.dhscs.main.MonitorActivity;
import com.zalrivo.dhscs.main.MonitorChannelActivity;
import com.zalrivo.dhscs.main.handler.MonitorChannelHandler;
import com.zalrivo.dhscs.player.LiveActivity;
import com.zalrivo.dhscs.player.LiveControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** J33, J41, J42: the monitor lists and the live video through the Hikvision stand-in. */
public class VideoTest extends AppTest {

	private static void toast(String text) {
		// Polls until the latest toast equals text, so an earlier toast with the same text passes
		// at once; playStopAndPtzButtons resets the toasts before replaying for this reason.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Taps row i of the screen's list and returns the activity the tap starts. */
	private Activity tapRow(Activity a, int rows, int i) throws Exception {
		ListView list = (ListView) a.findViewById(R.id.listview);
		waitRows(list, rows);
		// A null view with position i fires the list's item-click listener as a tap would; the
		// rows must already exist, hence waitRows first.
		list.performItemClick(null, i, 0);
		return next();
	}

	private static LiveControl player(Activity live) {
		// The field is read by name, so renaming mLiveControl in LiveActivity makes this fail at
		// run time rather than at compile time.
		return ReflectionHelpers.getField(live, "mLiveControl");
	}

	private LiveActivity live(String camera) {
		Intent i = new Intent(app, LiveActivity.class).putExtra("login_ip", "127.0.0.1").putExtra("camera_id", camera);
		// setup() takes the activity through create, start and resume, so playback begins with no
		// tap; the extras match those checked on activities started from the lists.
		return Robolectric.buildActivity(LiveActivity.class, i).setup().get();
	}

	@Test
	public void customerMonitorListPlaysTheRowsCamera() throws Exception {
		login(CUSTOMER);
		click(launch().findViewById(R.id.layout_monitor));
		Activity monitor = next();
		assertTrue(monitor instanceof MonitorActivity);
		// Position 1 of three rows is the second row, whose bill number and camera002 are asserted
		// below.
		Activity live = tapRow(monitor, 3, 1);
		ListView list = (ListView) monitor.findViewById(R.id.listview);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("提单号:MBL2402", ((TextView) row.findViewById(R.id.tv_mbl_num)).getText().toString());
		assertEquals("camera002", live.getIntent().getStringExtra("camera_id"));
		assertEquals("127.0.0.1", live.getIntent().getStringExtra("login_ip"));
		toast("播放成功");
		assertEquals(LiveControl.LIVE_PLAY, player(live).getLiveState());
	}

	@Test
	public void bankMonitoringRefreshesThenChannelsPlayTheCamera() throws Exception {
		login(BANK);
		click(launch().findViewById(R.id.layout_monitor));
		Activity banks = next();
		assertTrue(banks instanceof BankMonitorActivity);
		waitRows((ListView) banks.findViewById(R.id.listview), 1);
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) banks.findViewById(R.id.refresh_view);
		// The swipe itself is not simulated: the spinner is switched on and the layout's private
		// listener is called directly, and the test then waits for the screen to switch it off.
		refresh.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
		waitFor("the spinner to stop", () -> !refresh.isRefreshing());

		Activity channels = tapRow(banks, 1, 0);
		assertTrue(channels instanceof MonitorChannelActivity);
		Activity live = tapRow(channels, 3, 0);
		assertEquals(3, ((ListView) channels.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals("camera001", live.getIntent().getStringExtra("camera_id"));
		toast("播放成功");
	}

	@Test
	public void playStopAndPtzButtons() throws Exception {
		LiveActivity live = live("camera001");
		toast("播放成功");
		LiveControl player = player(live);
		click(live.findViewById(R.id.btn_stop_play));
		assertEquals(LiveControl.LIVE_INIT, player.getLiveState());
		ShadowToast.reset();
		click(live.findViewById(R.id.btn_play));
		toast("播放成功");
		assertEquals(LiveControl.LIVE_PLAY, player.getLiveState());

		VMSNetSDK sdk = VMSNetSDK.getInstance();
		// Each pair is a button id and the PTZ command the SDK must record for it; the stop button
		// is checked against the SDK's own PTZ_CMD_STOP.
		int[][] buttons = { { R.id.btn_top, 1 }, { R.id.btn_bottom, 2 }, { R.id.btn_left, 3 }, { R.id.btn_right, 4 },
				{ R.id.btn_zoom_in, 7 }, { R.id.btn_zoom_out, 8 }, { R.id.btn_near, 9 }, { R.id.btn_far, 10 },
				{ R.id.btn_stop, VMSNetSDK.PTZ_CMD_STOP } };
		for (int[] b : buttons) {
			click(live.findViewById(b[0]));
			// Waited for rather than asserted, because the command can reach the SDK after click
			// returns.
			waitFor("PTZ command " + b[1], () -> sdk.getLastPTZCommand() == b[1]);
			assertEquals("camera001", sdk.getLastPTZCameraID());
		}
	}

	@Test
	public void playerMessagesShowTheirToasts() throws Exception {
		LiveActivity live = live("camera001");
		toast("播放成功");
		// The callback is called directly with each failure code; after the RTSP failure the
		// player is back in LIVE_INIT.
		live.onMessageCallback(LiveControl.MSG_START_PLAYER_FAIL);
		toast("开启播放库失败");
		live.onMessageCallback(LiveControl.MSG_OSD_TIME_FAIL);
		toast("获取OSD时间失败");
		live.onMessageCallback(LiveControl.MSG_RTSP_FAIL);
		toast("RTSP链接失败");
		assertEquals(LiveControl.LIVE_INIT, player(live).getLiveState());
	}

	@Test
	public void unknownCameraEndsInTheFailureMessage() throws Exception {
		live("camera999");
		toast("数据初始化失败");
	}

	@Test
	public void twoChannelRequestsAtOnceEachGetTheirOwnNodesList() throws Exception {
		List<Integer> sizes = new ArrayList<Integer>();
		// A bare context that records the size of each channel list it is handed.
		class Screen extends ContextWrapper implements MonitorChannelHandler.UICallback {
			Screen() {
				super(app);
			}

			public void onLoginCompleted(ServInfo servInfo) {
			}

			public void onGetChannelCompleted(List<Object> channels) {
				sizes.add(channels.size());
			}
		}
		AtomicInteger posted = new AtomicInteger();
		MonitorChannelHandler handler = new MonitorChannelHandler(new Screen()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				posted.incrementAndGet();
				return super.sendMessageAtTime(msg, uptimeMillis);
			}
		};
		ServInfo serv = new ServInfo();
		String addr = "http://127.0.0.1";
		assertTrue(VMSNetSDK.getInstance().login(addr, "admin", "<login_password>", 1, "", serv));
		// Two requests are issued back to back, before either answer is handled.
		handler.onGetChannel(3, 0, addr, serv);
		handler.onGetChannel(1, 1, addr, serv);
		// Both answers are queued before the UI thread runs either: the top two control units, and
		// the four cameras and the region of unit 1.
		for (int i = 0; posted.get() < 2 && i < 1500; i++) {
			// At most 1500 waits of 10 ms, about 15 seconds; after that waitFor still decides.
			Thread.sleep(10);
		}
		waitFor("both lists", () -> sizes.size() == 2);
		// Sorted because the two answers may be handled in either order.
		Collections.sort(sizes);
		assertEquals(Arrays.asList(2, 5), sizes);
	}
}

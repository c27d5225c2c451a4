/*
 * Drives the supply and demand screens against the server held by AppTest. It covers the tourist
 * home tiles, market paging and filters, supply detail with photos and messages, releasing a
 * supply with a city and a cropped picture, removing one, cargo and inspection requests, the
 * user's own lists and the city chooser. The helpers act as the user would: pick works the wheel
 * dialog, dragAtEnd asks a list for its next page, and returnResult passes a finished activity's
 * result back. failedPageLoadsAgain stops and restarts the server to check a failed page is
 * requested again. Several tests then assert the server's tables and uploads directly.
 */
package com.zalrivo.dhscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivo.aframework.view.WheelView;
import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.dlg.AuthTipDialog;
import com.zalrivo.dhscs.main.CityChooseActivity;
import com.zalrivo.dhscs.main.MainActivity;
import com.zalrivo.dhscs.main.RequestCargoActivity;
import com.zalrivo.dhscs.main.RequestInfoActivity;
import com.zalrivo.dhscs.main.RequestInspectionActivity;
import com.zalrivo.dhscs.main.SupplyInfoActivity;
import com.zalrivo.dhscs.main.SupplyReleaseActivity;
import com.zalrivo.dhscs.main.WebViewActivity;
import com.zalrivo.dhscs.main.bean.DemandIn;
import com.zalrivo.dhscs.main.bean.PinnedItemBean;
import com.zalrivo.dhscs.main.bean.SupplyIn;
import com.zalrivo.dhscs.main.bean.SupplyOut;
import com.zalrivo.dhscs.main.bean.SupplyReplyOut;
import com.zalrivo.dhscs.user.UserDemandActivity;
import com.zalrivo.dhscs.user.UserSupplyActivity;
import com.zalrivo.dhscs.util.PreferencesUtil;
import com.zalrivo.dhscs.widget.ViewPagerActivity;
import com.zalrivo.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** J16-J25: supply and demand, through the screens against the stand-in server. */
public class SupplyTest extends AppTest {

	/**
	 * Returns the visible fragment's view rather than the fragment, since these tests only look up
	 * views inside it; null when no fragment is visible.
	 */
	private static View shown(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				return f.getView();
			}
		}
		return null;
	}

	/**
	 * Runs everything queued on the main looper, so work posted by clicks or results has finished
	 * before the asserts.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Items are cast to SupplyOut, so this only suits lists of supplies.
	 */
	private static SupplyOut row(ListView list, int i) {
		return (SupplyOut) list.getAdapter().getItem(i);
	}

	private static void clickRow(ListView list, int i) {
		// The click passes a null view and uses the position as id, then idles so whatever the
		// listener posts has run.
		list.performItemClick(null, i, i);
		idle();
	}

	private static void waitToast(String text) {
		// Compares against the newest toast only, so an older toast with the same text already
		// showing would pass at once.
		waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Picks entry i of the string dialog showing (-1: its clear button). */
	private static void pick(int i) {
		Dialog dlg = ShadowDialog.getLatestDialog();
		// Any negative index presses the dialog's clear button; otherwise the wheel is turned to
		// entry i before OK.
		if (i < 0) {
			click(dlg.findViewById(R.id.btn_clear));
		} else {
			((WheelView) dlg.findViewById(R.id.wv_date)).setCurrentItem(i);
			click(dlg.findViewById(R.id.btn_ok));
		}
	}

	/** Shows the list's last row and drags it up a little, slowly, as a finger asking for more. */
	private static void dragAtEnd(ListView list) {
		// Selecting the last row brings the end of the list into view, so the drag starts there.
		list.setSelection(list.getCount() - 1);
		idle();
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The timestamps spread the 100 px drag over 5 s down and 5 s up, keeping its speed low.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, x, y - 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, x, y - 100, 0));
		idle();
	}

	/** Hands the result of the finished activity back to the one that started it for a result. */
	private static void returnResult(Activity from, Activity to) {
		// The result code and intent are only final once the activity finishes, so delivery waits
		// for that.
		waitFor("the activity to finish", from::isFinishing);
		// Delivers the result to the starting activity's onActivityResult, with the original
		// intent as the request.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		idle();
	}

	/** A next page that fails to load (server down) is asked for again by the next drag. */
	private void failedPageLoadsAgain(ListView list, int rows) throws Exception {
		// Stopping the server makes the next page request fail. Resetting toasts keeps an earlier
		// "加载失败" from satisfying the wait.
		server.stop();
		ShadowToast.reset();
		dragAtEnd(list);
		waitToast("加载失败");
		// Restarting on the default port keeps the base URL the app was configured with.
		server.start(StubServer.DEFAULT_PORT);
		dragAtEnd(list);
		// rows is the total after the retried page, for example 10 on the first page plus 6 on the
		// second gives 16.
		waitRows(list, rows);
	}

	private MainActivity customerOnTab(int tab) throws Exception {
		login(CUSTOMER);
		MainActivity main = (MainActivity) launch();
		// Tabs sit on the main activity itself, not inside a fragment.
		click(main.findViewById(tab));
		return main;
	}

	@Test
	public void touristHomeListsGoodsAndLogisticsAndLocksTiles() throws Exception {
		MainActivity main = (MainActivity) launch();
		ListView list = (ListView) shown(main).findViewById(R.id.listview);
		waitRows(list, 10);
		click(shown(main).findViewById(R.id.layout_logistics));
		// The logistics tile swaps to 4 rows without a wait, so the switch needs no new server
		// answer.
		assertEquals(4, rows(list));
		assertEquals("青岛至济南冷链车", row(list, 0).getTitle());
		Object logistics = list.getAdapter();
		// The refresh listener is taken from SwipeRefreshLayout's private field and called
		// directly. A new adapter instance marks the reload as done.
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
				shown(main).findViewById(R.id.refresh_view), "mListener").onRefresh();
		waitFor("the reload", () -> list.getAdapter() != logistics);
		assertEquals("青岛至济南冷链车", row(list, 0).getTitle());
		click(shown(main).findViewById(R.id.layout_stock));
		// A tourist gets a login toast from the stock tile instead of a screen.
		assertEquals("请登录后再进行查看", ShadowToast.getTextOfLatestToast());

		// A second account, logged in and launched afresh, gets an AuthTipDialog from the cost
		// tile.
		login("13800000004");
		main = (MainActivity) launch();
		click(shown(main).findViewById(R.id.layout_cost));
		assertTrue(ShadowDialog.getLatestDialog() instanceof AuthTipDialog);
	}

	@Test
	public void marketSearchFiltersNarrowTheListAndPagesStopAtTheEnd() throws Exception {
		MainActivity main = (MainActivity) launch();
		click(main.findViewById(R.id.layout_supply));
		View tab = shown(main);
		ListView list = (ListView) tab.findViewById(R.id.listview);
		waitRows(list, 10);
		// The first page has 10 rows. After the retried page there are 16, and the next drag finds
		// no more and leaves 16.
		failedPageLoadsAgain(list, 16);
		dragAtEnd(list);
		waitToast("没有了");
		assertEquals(16, rows(list));

		EditText keyword = (EditText) tab.findViewById(R.id.et_search);
		keyword.setText("大连");
		// The search action on the keyword box starts the query; the wait sees 3 rows.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("3 rows from 大连", () -> rows(list) == 3);
		click(tab.findViewById(R.id.layout_commodity));
		// Type entry 1 narrows to one row and shows its name in the type field.
		pick(1);
		waitFor("the logistics row", () -> rows(list) == 1);
		assertEquals("物流", ((TextView) tab.findViewById(R.id.tv_type)).getText().toString());
		click(tab.findViewById(R.id.layout_commodity));
		// Clearing the type goes back to the 3 keyword rows, so the keyword stays applied.
		pick(-1);
		waitFor("the type cleared", () -> rows(list) == 3);
		click(tab.findViewById(R.id.layout_place));
		// Place entry 5 matches nothing, so the empty view and its message show.
		pick(5);
		waitFor("no result", () -> tab.findViewById(R.id.layout_no_item).getVisibility() == View.VISIBLE);
		assertEquals("未搜索到供求信息", ((TextView) tab.findViewById(R.id.no_item_text)).getText().toString());
	}

	@Test
	public void supplyDetailShowsItsPhotosInTheViewer() throws Exception {
		MainActivity main = (MainActivity) launch();
		ListView list = (ListView) shown(main).findViewById(R.id.listview);
		waitRows(list, 10);
		// The row is read before the click, because the detail is checked against that row's
		// title.
		SupplyOut first = row(list, 0);
		clickRow(list, 0);
		SupplyInfoActivity info = (SupplyInfoActivity) next();
		TextView title = (TextView) info.findViewById(R.id.tv_title);
		waitFor("the detail", () -> first.getTitle().equals(title.getText().toString()));
		// The message button stays hidden for a tourist.
		assertEquals(View.GONE, info.findViewById(R.id.btn_msg).getVisibility());
		ViewGroup photos = (ViewGroup) info.findViewById(R.id.layout_photos);
		// Photos are stored comma-separated, with one child view per photo.
		assertEquals(first.getPhotos().split(",").length, photos.getChildCount());
		click(photos.getChildAt(1).findViewById(R.id.iv_picture));
		ViewPagerActivity viewer = (ViewPagerActivity) next();
		// Clicking the second photo opens the viewer on page 2 of all the photos.
		assertEquals("2/" + photos.getChildCount(), ((TextView) viewer.findViewById(R.id.tv_page)).getText().toString());
	}

	@Test
	public void messageIsLeftAndAReplyIsAnswered() throws Exception {
		MainActivity main = customerOnTab(R.id.layout_supply);
		ListView list = (ListView) shown(main).findViewById(R.id.listview);
		waitRows(list, 10);
		clickRow(list, 1);
		SupplyInfoActivity info = (SupplyInfoActivity) next();
		TextView count = (TextView) info.findViewById(R.id.tv_reply);
		// The detail has loaded when the count reads 2.
		waitFor("the detail", () -> "留言 2".equals(count.getText().toString()));
		ListView replies = (ListView) info.findViewById(R.id.listview);

		// Submit opens the reply box, which makes the send button visible.
		click(info.findViewById(R.id.btn_submit));
		assertTrue(info.findViewById(R.id.btn_msg).isShown());
		((EditText) info.findViewById(R.id.et_message)).setText("明天去看货");
		click(info.findViewById(R.id.btn_msg));
		// Sending reloads the detail: the count goes to 3, and the new reply is the last item, at
		// index 2.
		waitFor("the reload", () -> "留言 3".equals(count.getText().toString()));
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
		assertFalse(info.findViewById(R.id.btn_msg).isShown());
		assertEquals("明天去看货", ((SupplyReplyOut) replies.getAdapter().getItem(2)).getContent());

		clickRow(replies, 0);
		// Clicking a reply prefills the box with a reply prefix naming its author.
		assertEquals("回复周立:", ((EditText) info.findViewById(R.id.et_message)).getText().toString());
		// Back is consumed to close the reply box instead of leaving the screen.
		assertTrue(info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(info.findViewById(R.id.layout_reply).isShown());
	}

	@Test
	public void releasedSupplyWithAPictureShowsAfterTheRefreshBroadcast() throws Exception {
		MainActivity main = customerOnTab(R.id.layout_supply);
		ListView list = (ListView) shown(main).findViewById(R.id.listview);
		waitRows(list, 10);
		click(shown(main).findViewById(R.id.btn_add));
		SupplyReleaseActivity release = (SupplyReleaseActivity) next();
		click(release.findViewById(R.id.btn_submit));
		// An empty form is rejected on its title before anything else is checked.
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

		((EditText) release.findViewById(R.id.et_title)).setText("新到冻品");
		((EditText) release.findViewById(R.id.et_content)).setText("整柜出售");
		click(release.findViewById(R.id.layout_type));
		pick(0);
		click(release.findViewById(R.id.layout_variety));
		pick(0);
		click(release.findViewById(R.id.layout_city));
		CityChooseActivity city = (CityChooseActivity) next();
		ListView cities = (ListView) city.findViewById(R.id.listview);
		waitRows(cities, 2);
		// The city in row 1 is the one later found on the new market row.
		clickRow(cities, 1);
		returnResult(city, release);

		// The picture chooser checks for mounted external storage, so the state is set first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GridView pictures = (GridView) release.findViewById(R.id.gv_picture);
		pictures.performItemClick(null, 0, 0);
		ViewGroup popup = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
		// The popup's first child is a list, and entry 1 starts the image-pick intent answered
		// below.
		clickRow((ListView) popup.getChildAt(0), 1);
		Intent pickImage = shadowOf(app).getNextStartedActivity();
		File png = new File(app.getCacheDir(), "goods.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A file Uri comes back as the picked image, and the app then opens its crop screen.
		shadowOf(release).receiveResult(pickImage, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		Activity image = next();
		click(image.findViewById(R.id.btn_cut));
		// Cropping is asynchronous; the submit button appears when it is done.
		waitFor("the crop", () -> image.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
		click(image.findViewById(R.id.btn_submit));
		returnResult(image, release);
		// The cropped picture is the only upload, so its server URL must be the grid's first item.
		String url = server.uploads().keySet().iterator().next();
		assertEquals(2, pictures.getAdapter().getCount());
		assertEquals(url, pictures.getAdapter().getItem(0));

		click(release.findViewById(R.id.btn_submit));
		waitFor("the release", release::isFinishing);
		// The release ends, and the market tab reloads so the new supply is its first row.
		waitFor("the new supply on the tab", () -> "新到冻品".equals(row(list, 0).getTitle()));
		assertEquals(url, row(list, 0).getPhotos());
		assertEquals("安庆", row(list, 0).getCityName());
	}

	@Test
	public void marketPageShowsTheConfiguredUrl() throws Exception {
		MainActivity main = (MainActivity) launch();
		// The market URL comes from config saved during start-up, so the test waits until that
		// preference is set.
		waitFor("config 008", () -> !PreferencesUtil.getString("situation_url").isEmpty());
		click(shown(main).findViewById(R.id.layout_situation));
		WebViewActivity web = (WebViewActivity) next();
		// The web page loads the server's base URL followed by "market".
		assertEquals(server.url() + "market",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void removedSupplyIsGoneFromMySuppliesAndTheMarket() throws Exception {
		MainActivity main = customerOnTab(R.id.layout_my);
		// A width above zero shows the tile has been laid out before it is clicked.
		assertTrue(shown(main).findViewById(R.id.layout_supply).getWidth() > 0);
		click(shown(main).findViewById(R.id.layout_supply));
		UserSupplyActivity mine = (UserSupplyActivity) next();
		ListView list = (ListView) mine.findViewById(R.id.listview);
		waitRows(list, 7);
		String id = row(list, 0).getId();
		// The long-click listener is called directly, and the dialog's first choice removes the
		// supply.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selected1));
		waitToast("供求移除成功");
		// The row leaves the list at once: 7 becomes 6.
		assertEquals(6, rows(list));

		click(shown(main).findViewById(R.id.layout_supply));
		ListView again = (ListView) next().findViewById(R.id.listview);
		// Reopening the list shows 6 rows from the server, so the removal was stored.
		waitRows(again, 6);
		// The market tab is clicked through the parent of its icon, the clickable tab layout.
		click((View) main.findViewById(R.id.iv_supply).getParent());
		ListView market = (ListView) shown(main).findViewById(R.id.listview);
		waitRows(market, 10);
		// The removed id must appear in neither the user's list nor the market.
		for (ListView l : new ListView[] {again, market}) {
			for (int i = 0; i < rows(l); i++) {
				assertFalse(id.equals(row(l, i).getId()));
			}
		}
	}

	@Test
	public void cargoAndInspectionRequestsAreCheckedAndSent() throws Exception {
		MainActivity main = customerOnTab(R.id.layout_home);
		click(shown(main).findViewById(R.id.layout_request));
		RequestCargoActivity cargo = (RequestCargoActivity) next();
		// The contact person is prefilled from the logged-in account.
		assertEquals("王海", ((EditText) cargo.findViewById(R.id.et_person)).getText().toString());
		click(cargo.findViewById(R.id.btn_submit));
		assertEquals("日期未选择", ShadowToast.getTextOfLatestToast());
		// Choosing inspection here makes this request stored with type 2, as checked at the end.
		click(cargo.findViewById(R.id.btn_inspection));
		click(cargo.findViewById(R.id.layout_date));
		pick(1);
		click(cargo.findViewById(R.id.btn_submit));
		// The date is checked before the bill number, so each toast names the first missing field.
		assertEquals("提单号不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) cargo.findViewById(R.id.et_number)).setText("MBL7001");
		click(cargo.findViewById(R.id.btn_submit));
		waitFor("the request sent", cargo::isFinishing);

		// The inspection screen is built directly; its contact field is prefilled with the
		// account's phone number.
		Activity check = Robolectric.buildActivity(RequestInspectionActivity.class,
				new Intent(app, RequestInspectionActivity.class)).setup().get();
		assertEquals("13800000002", ((EditText) check.findViewById(R.id.et_contact)).getText().toString());
		click(check.findViewById(R.id.layout_date));
		pick(0);
		((EditText) check.findViewById(R.id.et_number)).setText("MBL7002");
		click(check.findViewById(R.id.btn_submit));
		waitFor("the inspection sent", check::isFinishing);
		// Two requests already existed, and the two sent ones follow in order: index 2 is the
		// cargo request, index 3 the inspection.
		assertEquals(4, server.table("demands").size());
		assertEquals(2, server.table("demands").getJSONObject(2).getIntValue("type"));
		assertEquals("MBL7002", server.table("demands").getJSONObject(3).getString("mblNum"));
	}

	@Test
	public void myRequestsOpenTheirDetail() throws Exception {
		MainActivity main = customerOnTab(R.id.layout_my);
		click(shown(main).findViewById(R.id.layout_request));
		UserDemandActivity demands = (UserDemandActivity) next();
		ListView list = (ListView) demands.findViewById(R.id.listview);
		waitRows(list, 2);
		clickRow(list, 0);
		RequestInfoActivity info = (RequestInfoActivity) next();
		// Row 0 opens the first stored request's detail.
		assertEquals("MBL2403", ((TextView) info.findViewById(R.id.tv_number)).getText().toString());
		assertEquals("王海", ((TextView) info.findViewById(R.id.tv_person)).getText().toString());
	}

	@Test
	public void myListsAskAgainForAPageThatFailed() throws Exception {
		MainActivity main = customerOnTab(R.id.layout_my);
		MainDao dao = new MainDao(app);
		// 11 supplies and 11 requests: one row on the second page of each
		for (int i = 0; i < 9; i++) {
			// Only four passes add a supply, so 7 existing plus 4 makes 11. Every pass adds a
			// request, so 2 plus 9 makes 11.
			if (i < 4) {
				SupplyIn supply = new SupplyIn();
				supply.setTitle("冻品" + i);
				assertTrue(dao.addSupply(supply));
			}
			DemandIn demand = new DemandIn();
			demand.setName("王海");
			demand.setContact(CUSTOMER);
			assertTrue(dao.addDemand(demand));
		}
		// Each tile opens a list showing 10 rows; its 11th row comes on the retried second page.
		for (int tile : new int[] {R.id.layout_supply, R.id.layout_request}) {
			click(shown(main).findViewById(tile));
			ListView list = (ListView) next().findViewById(R.id.listview);
			waitRows(list, 10);
			failedPageLoadsAgain(list, 11);
		}
	}

	@Test
	public void cityChoiceSearchesByPinyinJumpsByLetterAndDeselects() throws Exception {
		MainActivity main = customerOnTab(R.id.layout_home);
		click(shown(main).findViewById(R.id.layout_release));
		SupplyReleaseActivity release = (SupplyReleaseActivity) next();
		click(release.findViewById(R.id.layout_city));
		CityChooseActivity city = (CityChooseActivity) next();
		ListView list = (ListView) city.findViewById(R.id.listview);
		waitRows(list, 40);
		View bar = city.findViewById(R.id.sidebar);
		long t = SystemClock.uptimeMillis();
		// The sidebar has 26 letter slots. Touching at 3.5/26 of its height lands mid-slot on the
		// fourth letter, D, whose header then tops the list.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 3.5f / 26, 0));
		idle();
		assertEquals("D", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

		((EditText) city.findViewById(R.id.keyword)).setText("chengdu");
		// The full pinyin "chengdu" matches a single city.
		waitFor("the search", () -> rows(list) == 1 && "成都".equals(((PinnedItemBean) list.getAdapter().getItem(0)).getName()));
		((EditText) city.findViewById(R.id.keyword)).setText("cq");
		// The initials "cq" also match one city, which is then chosen.
		waitFor("the search", () -> rows(list) == 1);
		clickRow(list, 0);
		returnResult(city, release);
		assertEquals("重庆", ((TextView) release.findViewById(R.id.tv_city)).getText().toString());

		click(release.findViewById(R.id.layout_city));
		CityChooseActivity again = (CityChooseActivity) next();
		ListView all = (ListView) again.findViewById(R.id.listview);
		waitRows(all, 40);
		// A reopened chooser scrolls to the chosen city, so it is the first visible row.
		int chongqing = all.getFirstVisiblePosition();
		assertEquals("重庆", ((PinnedItemBean) all.getAdapter().getItem(chongqing)).getName());
		// Clicking the chosen city again deselects it without closing. Back then returns an empty
		// city.
		clickRow(all, chongqing);
		assertFalse(again.isFinishing());
		again.onBackPressed();
		returnResult(again, release);
		assertEquals("", ((TextView) release.findViewById(R.id.tv_city)).getText().toString());
	}
}

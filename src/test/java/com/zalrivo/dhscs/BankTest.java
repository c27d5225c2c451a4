/*
 * Walks the bank user's screens end to end. Each test logs in through the stub server, launches
 * the app to MainActivity, then moves from the home fragment or the My tab into list screens by
 * tapping rows and tiles, checking titles, intent extras and row counts that the stub's data
 * fixes. The helpers build on each other: home sets main, which my then uses; tap hands back
 * whatever activity the tap started; query drives the date and keyword bar shared by the pledge
 * screens.
 */
package com.zalrivo.dhscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.dhscs.main.BankCustomerInventoryActivity;
import com.zalrivo.dhscs.main.BankPledgeDetailActivity;
import com.zalrivo.dhscs.main.BankPledgeFreeActivity;
import com.zalrivo.dhscs.main.BankPledgeFreeSummaryActivity;
import com.zalrivo.dhscs.main.BankPledgeGoodsActivity;
import com.zalrivo.dhscs.main.BankPledgeInventoryActivity;
import com.zalrivo.dhscs.main.BankPledgeOrderActivity;
import com.zalrivo.dhscs.main.BankPledgeSummaryActivity;
import com.zalrivo.dhscs.main.InventoryActivity;
import com.zalrivo.dhscs.main.MainActivity;
import com.zalrivo.dhscs.main.MainBankUserFragment;
import com.zalrivo.dhscs.main.PledgeInfoActivity;
import com.zalrivo.dhscs.main.SuperviseActivity;
import com.zalrivo.dhscs.main.SuperviseInfoActivity;
import com.zalrivo.dhscs.user.UserGoodsStatusActivity;
import com.zalrivo.dhscs.widget.ViewPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** J34-J40: the bank user's home, pledges, releases, stock, bills and supervision. */
public class BankTest extends AppTest {

	/**
	 * Set only by home; my reads it, so home must run first.
	 */
	private MainActivity main;

	/**
	 * Returns the view of the first visible fragment and asserts it is the bank home fragment; if
	 * none is visible the test fails.
	 */
	private View home(String phone) throws Exception {
		login(phone);
		main = (MainActivity) launch();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				assertTrue(f instanceof MainBankUserFragment);
				return f.getView();
			}
		}
		throw new AssertionError("no home tab");
	}

	/** Opens the My tab and taps the tile, which a bank user sees. */
	private Activity my(int tile) throws Exception {
		// my always logs in as BANK, so every My-tab test uses that account.
		home(BANK);
		click(main.findViewById(R.id.layout_my));
		assertTrue(main.findViewById(tile).isShown());
		click(main.findViewById(tile));
		return next();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listview);
	}

	/**
	 * Waits for exactly n rows, unlike waitRows' at least n, so a list that stays at 12 after a
	 * refresh would time out rather than pass.
	 */
	private static void waitCount(ListView l, int n) {
		waitFor(n + " rows", () -> rows(l) == n);
	}

	/**
	 * Builds a fresh row view with no recycled view and joins only its direct TextView children,
	 * each followed by a space; nested text is not read, and the result always ends in a space.
	 */
	private static String row(ListView l, int i) {
		StringBuilder b = new StringBuilder();
		ViewGroup v = (ViewGroup) l.getAdapter().getView(i, null, l);
		for (int c = 0; c < v.getChildCount(); c++) {
			if (v.getChildAt(c) instanceof TextView) {
				b.append(((TextView) v.getChildAt(c)).getText()).append(' ');
			}
		}
		return b.toString();
	}

	private Activity tap(ListView l, int i) throws Exception {
		// Position and id are both passed as i, then next waits for the activity the click starts.
		l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
		return next();
	}

	private static void pull(Activity a) {
		// Reads SwipeRefreshLayout's private listener by reflection and calls it, as if the user
		// had pulled down.
		SwipeRefreshLayout.OnRefreshListener r = ReflectionHelpers.getField(a.findViewById(R.id.refresh_view), "mListener");
		r.onRefresh();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * With clearStart the start-date dialog is opened and its clear button pressed before the
	 * query; the keyword is always overwritten, so "" removes an earlier one.
	 */
	private static void query(Activity a, boolean clearStart, String keyword) {
		if (clearStart) {
			click(a.findViewById(R.id.tv_start_time));
			click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_clear));
		}
		((EditText) a.findViewById(R.id.et_key_word)).setText(keyword);
		click(a.findViewById(R.id.btn_query));
	}

	@Test
	public void homeListsAndTilesOpenThePledgeScreens() throws Exception {
		View home = home(BANK);
		ListView custs = (ListView) home.findViewById(R.id.lv_order);
		ListView goods = (ListView) home.findViewById(R.id.lv_storage);
		waitCount(custs, 10);
		waitCount(goods, 10);
		assertTrue(row(custs, 0).contains("青岛海贝贸易有限公司"));
		Activity a = tap(custs, 0);
		assertTrue(a instanceof BankPledgeGoodsActivity);
		assertEquals("C001", a.getIntent().getStringExtra("cust_account"));
		a = tap(goods, 1);
		assertTrue(a instanceof BankPledgeDetailActivity);
		assertEquals("冷冻羊肉", a.getIntent().getStringExtra("item_name"));
		waitCount(list(a), 1);

		// tiles and screens pair up by index; two pairs of tiles open the same screen class.
		int[] tiles = {R.id.layout_orderStatus, R.id.layout_more_order, R.id.layout_instructions, R.id.layout_more_stock,
				R.id.layout_release_mortgage};
		Class<?>[] screens = {BankPledgeInventoryActivity.class, BankPledgeInventoryActivity.class, BankPledgeSummaryActivity.class,
				BankPledgeSummaryActivity.class, BankPledgeFreeSummaryActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			click(home.findViewById(tiles[i]));
			assertEquals(screens[i], next().getClass());
		}
	}

	@Test
	public void pledgeStatusToGoodsToOrdersFilteredByDate() throws Exception {
		Activity status = my(R.id.layout_pledge);
		assertTrue(status instanceof BankPledgeInventoryActivity);
		assertEquals("我的质押", text(status, R.id.title));
		waitCount(list(status), 10);
		// The first page holds 10 rows; reaching the footer loads 2 more, and pulling resets to
		// the first 10.
		scrollToEnd(list(status));
		waitCount(list(status), 12);
		pull(status);
		waitCount(list(status), 10);
		Activity goods = tap(list(status), 0);
		waitCount(list(goods), 6);
		Activity orders = tap(list(goods), 2);
		assertTrue(orders instanceof BankPledgeOrderActivity);
		assertEquals("冷冻猪肉", text(orders, R.id.title));
		waitCount(list(orders), 1);
		assertTrue(row(list(orders), 0).contains("MBL2403"));

		// With the start date left as it is the query finds nothing, so the empty page shows and
		// the list layout is gone; clearing the start date brings the single row back.
		query(orders, false, "");
		waitFor("the empty page", () -> orders.findViewById(R.id.layout_no_item).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, orders.findViewById(R.id.refresh_layout).getVisibility());
		query(orders, true, "");
		waitFor("the list again", () -> orders.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE);
		waitCount(list(orders), 1);
	}

	@Test
	public void pledgeSummaryToDetailTakesTheWholeEndDayAndTheKeyword() throws Exception {
		click(home(BANK).findViewById(R.id.layout_instructions));
		Activity summary = next();
		waitCount(list(summary), 10);
		Activity detail = tap(list(summary), 0);
		assertEquals("C001", detail.getIntent().getStringExtra("cust_account"));
		ListView l = list(detail);
		waitCount(l, 6);
		// Without clearing the start date, 1 of the 6 rows remains.
		query(detail, false, "");
		waitCount(l, 1);
		assertTrue(row(l, 0).contains("MBL2401"));
		// The test expects a lower-case keyword to match the bill number MBL2403, and a customs
		// number to find its row, MBL2405.
		query(detail, true, "mbl2403");
		waitFor("the keyword row", () -> rows(l) == 1 && row(l, 0).contains("MBL2403"));
		query(detail, false, "QD03104");
		waitFor("the customs number row", () -> rows(l) == 1 && row(l, 0).contains("MBL2405"));
	}

	@Test
	public void releaseSummaryToReleaseDetail() throws Exception {
		click(home(BANK).findViewById(R.id.layout_release_mortgage));
		Activity summary = next();
		waitCount(list(summary), 7);
		// Index 6 is the last of the 7 rows.
		assertTrue(row(list(summary), 6).contains("解押数量:18"));
		Activity detail = tap(list(summary), 6);
		assertTrue(detail instanceof BankPledgeFreeActivity);
		waitCount(list(detail), 4);
		query(detail, false, "");
		waitCount(list(detail), 1);
		assertTrue(row(list(detail), 0).contains("MBL2401"));
	}

	@Test
	public void bankStockPagesToTheEndRefreshesAndOpensCustomerStock() throws Exception {
		Activity stock = my(R.id.layout_stock);
		assertTrue(stock instanceof InventoryActivity);
		ListView l = list(stock);
		waitCount(l, 10);
		// The title carries the total net weight, taken from the server's reply.
		assertEquals("银行库存（总净重:1226.5）", text(stock, R.id.title));
		scrollToEnd(l);
		waitCount(l, 12);
		// A second scroll past 12 rows only shows the end toast; the count stays at 12.
		scrollToEnd(l);
		waitFor("the end", () -> "没有了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, rows(l));
		pull(stock);
		waitCount(l, 10);

		Activity cust = tap(l, 0);
		assertTrue(cust instanceof BankCustomerInventoryActivity);
		assertEquals("C001", text(cust, R.id.title));
		waitCount(list(cust), 10);
		assertTrue(row(list(cust), 0).contains("剩余质押数量:20"));
	}

	@Test
	public void bankBillsOpenThePledgeInfo() throws Exception {
		Activity bills = my(R.id.layout_order);
		assertTrue(bills instanceof UserGoodsStatusActivity);
		waitCount(list(bills), 10);
		// The expected row uses today's date formatted by DateUtil, plus the trailing space row
		// adds after each text.
		String today = DateUtil.getDateString(new Date());
		assertEquals("当前状态:质押中 提单号:MBL3501 物品名称:棉纱 " + today + " ", row(list(bills), 0));
		Activity info = tap(list(bills), 0);
		assertTrue(info instanceof PledgeInfoActivity);
		waitFor("the pledge", () -> text(info, R.id.tv_pledge_id).equals("P010"));
		assertEquals("MBL3501", text(info, R.id.tv_number));
		// The count view holds a trailing space after the number.
		assertEquals("27 ", text(info, R.id.tv_pledge_count));
		assertEquals("示例银行青岛分行", text(info, R.id.tv_corporation_name));
	}

	@Test
	public void superviseListAndInfoWithPhotos() throws Exception {
		// home is called for the login and the bank home; both screens are then built directly
		// from explicit intents with their extras.
		home(BANK);
		Intent in = new Intent(app, SuperviseActivity.class).putExtra("extra_user", 1);
		Activity sup = Robolectric.buildActivity(SuperviseActivity.class, in).setup().get();
		assertEquals("我的监管", text(sup, R.id.title));
		waitCount(list(sup), 10);

		in = new Intent(app, SuperviseInfoActivity.class).putExtra("supervise_id", "V01");
		Activity info = Robolectric.buildActivity(SuperviseInfoActivity.class, in).setup().get();
		waitFor("the record", () -> text(info, R.id.tv_name).equals("青岛海贝贸易有限公司"));
		assertEquals("20.5", text(info, R.id.tv_weight));
		ViewGroup photos = (ViewGroup) info.findViewById(R.id.layout_photos);
		assertEquals(2, photos.getChildCount());
		// Taps the second photo; the pager must receive its index, 1, as location.
		click(photos.getChildAt(1).findViewById(R.id.iv_picture));
		Activity pager = next();
		assertTrue(pager instanceof ViewPagerActivity);
		assertEquals(1, pager.getIntent().getIntExtra("location", -1));
	}

	@Test
	public void aBankSeesOnlyItsOwnCustomers() throws Exception {
		// This phone's bank sees a single customer, and opening pledge P001 gives the
		// network-failure toast and leaves the pledge id empty.
		ListView custs = (ListView) home("13800000007").findViewById(R.id.lv_order);
		waitCount(custs, 1);
		assertTrue(row(custs, 0).contains("大连北港贸易有限公司"));
		Intent in = new Intent(app, PledgeInfoActivity.class).putExtra("pledge_id", "P001");
		Activity info = Robolectric.buildActivity(PledgeInfoActivity.class, in).setup().get();
		waitFor("the refusal", () -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(info, R.id.tv_pledge_id));
	}

	@Test
	public void dragAfterAFailedFirstLoadDoesNotCrash() throws Exception {
		// The server is stopped after login, so every screen's first load fails.
		login(BANK);
		server.stop();
		List<Class<? extends Activity>> screens = Arrays.asList(BankPledgeFreeActivity.class, SuperviseActivity.class,
				BankCustomerInventoryActivity.class, BankPledgeFreeSummaryActivity.class, BankPledgeDetailActivity.class,
				BankPledgeOrderActivity.class, BankPledgeSummaryActivity.class, BankPledgeGoodsActivity.class,
				BankPledgeInventoryActivity.class);
		for (Class<? extends Activity> screen : screens) {
			// Clears earlier toasts so the wait sees this screen's failure toast, not the previous
			// one's.
			ShadowToast.reset();
			Activity a = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
			waitFor("the failed load", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
			// Dragging to the footer after the failed load must not throw; the test has no other
			// assertion.
			scrollToEnd(list(a));
		}
	}
}

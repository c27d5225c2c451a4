/*
 * Robolectric UI tests log in as the customer, launch the home screen and walk through the screens
 * its tiles and rows open, checking the rows and texts the test server provides. Shared helpers,
 * mostly from AppTest, do the steps: home logs in and launches, open and tapRow take the next
 * started activity, list waits for rows in the screen's listview, and search and pickDate drive
 * the keyword field and the date dialog. Several tests stop and restart server to check paging and
 * failures. The last test calls the adapters directly through rebound, binding one item's row view
 * for a second item to check that nothing is left over.
 */
package com.zalrivo.dhscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivo.aframework.view.WheelView;
import com.zalrivo.dhscs.adapter.CostAdapter;
import com.zalrivo.dhscs.adapter.PledgeFreeAdapter;
import com.zalrivo.dhscs.adapter.PledgeOrderAdapter;
import com.zalrivo.dhscs.adapter.UserOrderStatusAdapter;
import com.zalrivo.dhscs.adapter.UserStockStatusAdapter;
import com.zalrivo.dhscs.main.BillMovementActivity;
import com.zalrivo.dhscs.main.CostActivity;
import com.zalrivo.dhscs.main.CostInfoActivity;
import com.zalrivo.dhscs.main.InventoryActivity;
import com.zalrivo.dhscs.main.InventoryDetailActivity;
import com.zalrivo.dhscs.main.InventoryHistoryActivity;
import com.zalrivo.dhscs.main.MessageActivity;
import com.zalrivo.dhscs.main.MonitorActivity;
import com.zalrivo.dhscs.main.PledgeDetailActivity;
import com.zalrivo.dhscs.main.PledgeFreeDetailActivity;
import com.zalrivo.dhscs.main.PledgeSuperviseActivity;
import com.zalrivo.dhscs.main.RequestCargoActivity;
import com.zalrivo.dhscs.main.SupplyReleaseActivity;
import com.zalrivo.dhscs.main.UserGoodsInventoryActivity;
import com.zalrivo.dhscs.main.WebViewActivity;
import com.zalrivo.dhscs.main.bean.ChargeInfoOut;
import com.zalrivo.dhscs.main.bean.CostOut;
import com.zalrivo.dhscs.main.bean.InventoryOut;
import com.zalrivo.dhscs.main.bean.PledgeFreeOut;
import com.zalrivo.dhscs.main.bean.PledgeOrderOut;
import com.zalrivo.dhscs.user.UserGoodsStatusActivity;
import com.zalrivo.dhscs.user.UserGoodsStatusInfoActivity;
import com.zalrivo.dhscs.user.bean.BillOut;
import com.zalrivo.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** J26-J32: the customer's (user type 2) home and the screens it opens. */
public class CustomerTest extends AppTest {

	private Activity home() throws Exception {
		// Login comes before launch so that home opens in the customer's layout.
		login(CUSTOMER);
		return launch();
	}

	/** Taps a tile or button and returns the screen the app starts. */
	private Activity open(Activity a, int id) throws Exception {
		click(a.findViewById(id));
		return next();
	}

	private static ListView list(Activity a, int n) {
		// Every list screen handled here is expected to use the same id, listview.
		ListView list = (ListView) a.findViewById(R.id.listview);
		// Waits for n rows, so callers get a list that has already loaded its first page.
		waitRows(list, n);
		return list;
	}

	private Activity tapRow(ListView list, int position) throws Exception {
		// The clicked view is a freshly bound row from the adapter, and the row's position doubles
		// as its id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next();
	}

	private static String text(Object v) {
		return ((TextView) v).getText().toString();
	}

	private static void search(Activity a, int id, String keyword) {
		EditText et = (EditText) a.findViewById(id);
		et.setText(keyword);
		// Fires the editor action as the keyboard's search key would, which is what makes the
		// screen query.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** Opens the date dialog of a date field and picks the date, or clears it when none is given. */
	private static void pickDate(Activity a, int field, String... ymd) {
		click(a.findViewById(field));
		Dialog d = ShadowDialog.getLatestDialog();
		// Without a date, the dialog's clear button empties the field instead of choosing a value.
		if (ymd.length == 0) {
			click(d.findViewById(R.id.btn_clear));
			return;
		}
		// ymd holds year, month and day as the wheels display them;
		// pledgeOrdersFilterByDateUpToTheWholeEndDay passes months unpadded, counting from 1.
		int[] wheels = {R.id.wv_year, R.id.wv_month, R.id.wv_day};
		for (int i = 0; i < 3; i++) {
			((WheelView) d.findViewById(wheels[i])).setCurrentValue(ymd[i]);
		}
		click(d.findViewById(R.id.btn_ok));
	}

	private static void waitText(Activity a, int id, String text) {
		// The text must equal the expected string exactly, so a total formatted differently never
		// satisfies the wait.
		waitFor(text, () -> text(a.findViewById(id)).equals(text));
	}

	@Test
	public void homeShowsBillsAndStockAndItsTilesOpenTheirScreens() throws Exception {
		Activity main = home();
		ListView bills = (ListView) main.findViewById(R.id.lv_order);
		ListView stock = (ListView) main.findViewById(R.id.lv_storage);
		// Home loads both its bill list and its stock list, with 10 rows each.
		waitRows(bills, 10);
		waitRows(stock, 10);
		Activity info = tapRow(bills, 0);
		assertTrue(info instanceof UserGoodsStatusInfoActivity);
		assertEquals("提单号：MBL2402", text(info.findViewById(R.id.tv_bill_number)));
		Activity goods = tapRow(stock, 0);
		assertEquals("冷冻牛肉", text(goods.findViewById(R.id.title)));

		// Each pair is a view on home and the activity class that clicking it has to start.
		Object[][] tiles = {{R.id.layout_orderStatus, UserGoodsStatusActivity.class}, {R.id.layout_more_order, UserGoodsStatusActivity.class},
				{R.id.layout_stock, InventoryActivity.class}, {R.id.layout_more_stock, InventoryActivity.class},
				{R.id.layout_cost, CostActivity.class}, {R.id.layout_inventory_history, InventoryHistoryActivity.class},
				{R.id.layout_instructions, PledgeSuperviseActivity.class}, {R.id.layout_situation, WebViewActivity.class},
				{R.id.layout_release, SupplyReleaseActivity.class}, {R.id.layout_monitor, MonitorActivity.class},
				{R.id.layout_request, RequestCargoActivity.class}, {R.id.btn_message, MessageActivity.class}};
		for (Object[] t : tiles) {
			click(main.findViewById((Integer) t[0]));
			// getNextStartedActivity removes the intent it returns, so each click is checked
			// against its own start.
			assertEquals(((Class<?>) t[1]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void stockTotalsInTheTitleThenGoodsInventoryThenItsDetail() throws Exception {
		Activity stock = open(home(), R.id.layout_stock);
		ListView list = list(stock, 10);
		// The title carries the net weight summed over the stock rows and changes with the search
		// below.
		waitText(stock, R.id.title, "库存（总净重:654.5）");
		Activity goods = tapRow(list, 0);
		assertTrue(goods instanceof UserGoodsInventoryActivity);
		// This goods screen has exactly 2 rows, and row 1 is read and tapped to reach its detail.
		ListView items = list(goods, 2);
		assertEquals(2, rows(items));
		View row = items.getAdapter().getView(1, null, items);
		assertEquals("提单号:MBL2501", text(row.findViewById(R.id.tv_inventory_id)));
		assertEquals("净重:11.5T", text(row.findViewById(R.id.tv_net_weight)));
		Activity detail = tapRow(items, 1);
		assertTrue(detail instanceof InventoryDetailActivity);
		ListView lines = list(detail, 1);
		assertEquals(1, rows(lines));
	}

	@Test
	public void stockSearchFiltersTheRowsAndTotalAndAnEmptySearchDoesNotHideLaterRows() throws Exception {
		Activity stock = open(home(), R.id.layout_stock);
		ListView list = list(stock, 10);
		// A keyword with no matches makes the empty view show instead of the list.
		search(stock, R.id.keyword, "无此货物");
		waitFor("the empty view", () -> stock.findViewById(R.id.layout_no_item).getVisibility() == View.VISIBLE);
		// The next search with matches must bring the list back: refresh_layout visible again with
		// 6 rows and their smaller total.
		search(stock, R.id.keyword, "冷冻");
		waitText(stock, R.id.title, "库存（总净重:215.25）");
		assertEquals(6, rows(list));
		assertEquals(View.VISIBLE, stock.findViewById(R.id.refresh_layout).getVisibility());
	}

	@Test
	public void stockPagesUntilTheEnd() throws Exception {
		Activity stock = open(home(), R.id.layout_stock);
		ListView list = list(stock, 10);
		// The first scroll appends the second page, taking the list from 10 to 13 rows.
		scrollToEnd(list);
		waitRows(list, 13);
		// The second scroll finds no more data: the end toast appears and the count stays at 13.
		scrollToEnd(list);
		waitFor("the end", () -> "没有了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, rows(list));
	}

	@Test
	public void inventoryHistoryFiltersByDatesLocationAndKeyword() throws Exception {
		Activity history = open(home(), R.id.layout_inventory_history);
		ListView list = list(history, 10);
		// With the default filters only today's row is left.
		click(history.findViewById(R.id.btn_query));
		waitFor("today's row", () -> rows(list) == 1);
		// Clearing the start date must keep the field laid out with a positive width.
		pickDate(history, R.id.tv_start_time);
		assertTrue(history.findViewById(R.id.tv_start_time).getWidth() > 0);
		click(history.findViewById(R.id.tv_stock));
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.wv_date)).setCurrentValue("二号冷库");
		click(d.findViewById(R.id.btn_ok));
		// With no start date and the chosen location, two rows match.
		click(history.findViewById(R.id.btn_query));
		waitFor("two rows", () -> rows(list) == 2);
		((EditText) history.findViewById(R.id.et_key_word)).setText("鱿鱼");
		// Adding the keyword narrows them to one, so all three filters apply together.
		click(history.findViewById(R.id.btn_query));
		waitFor("one row", () -> rows(list) == 1);
	}

	@Test
	public void costsWithChargesOpenTheCostDetail() throws Exception {
		Activity costs = open(home(), R.id.layout_cost);
		ListView list = list(costs, 10);
		// Each cost row holds a nested grid of its charges; row 0 has 3.
		AbsListView charges = (AbsListView) list.getAdapter().getView(0, null, list).findViewById(R.id.gv_charge);
		assertEquals(3, charges.getAdapter().getCount());
		assertEquals("仓储费:120.0", text(charges.getAdapter().getView(0, null, charges).findViewById(R.id.tv_charge)));
		Activity info = tapRow(list, 0);
		assertTrue(info instanceof CostInfoActivity);
		// The detail screen shows the cost's total and one line per charge.
		assertEquals("总费用:400.0", text(info.findViewById(R.id.tv_amount)));
		assertEquals(3, rows(list(info, 3)));
	}

	@Test
	public void costSearchTakesTheWholeEndDayAndTheKeyword() throws Exception {
		Activity costs = open(home(), R.id.layout_cost);
		ListView list = list(costs, 10);
		// The default end date is today, and today's cost still shows, so the end day counts in
		// full.
		click(costs.findViewById(R.id.btn_query));
		waitFor("today's cost", () -> rows(list) == 1);
		assertEquals("总:400.0", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_amount)));
		Activity info = tapRow(list, 0);
		ListView lines = list(info, 3);
		// The charge amounts are summed as floats and concatenated, so a sum of 400 gives "400.0",
		// the format the detail label must use.
		float sum = 0;
		for (int i = 0; i < rows(lines); i++) {
			sum += ((ChargeInfoOut) lines.getAdapter().getItem(i)).getAmount();
		}
		assertEquals("总费用:" + sum, text(info.findViewById(R.id.tv_amount)));
		((EditText) costs.findViewById(R.id.et_key_word)).setText("MBL2413");
		// The default start date keeps the keyword's older cost out, so the empty view shows.
		click(costs.findViewById(R.id.btn_query));
		waitFor("no cost", () -> costs.findViewById(R.id.layout_no_item).getVisibility() == View.VISIBLE);
		pickDate(costs, R.id.tv_start_time);
		assertTrue(costs.findViewById(R.id.tv_start_time).getWidth() > 0);
		// With the start date cleared, the same keyword finds its cost.
		click(costs.findViewById(R.id.btn_query));
		waitFor("the keyword's cost", () -> costs.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE);
		assertEquals("提单号:MBL2413", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_id)));
	}

	@Test
	public void pledgesLeadToPledgeOrdersAndTheirReleases() throws Exception {
		Activity pledges = open(home(), R.id.layout_instructions);
		ListView list = list(pledges, 6);
		Activity orders = tapRow(list, 0);
		assertTrue(orders instanceof PledgeDetailActivity);
		Activity frees = tapRow(list(orders, 1), 0);
		assertTrue(frees instanceof PledgeFreeDetailActivity);
		assertEquals(1, rows(list(frees, 1)));
	}

	@Test
	public void pledgeOrdersFilterByDateUpToTheWholeEndDay() throws Exception {
		Activity orders = tapRow(list(open(home(), R.id.layout_instructions), 6), 0);
		ListView list = list(orders, 1);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1; the values are unpadded strings, as the
		// wheels are matched here.
		String[] today = {"" + c.get(Calendar.YEAR), "" + (c.get(Calendar.MONTH) + 1), "" + c.get(Calendar.DAY_OF_MONTH)};
		c.add(Calendar.DAY_OF_MONTH, -1);
		String[] yesterday = {"" + c.get(Calendar.YEAR), "" + (c.get(Calendar.MONTH) + 1), "" + c.get(Calendar.DAY_OF_MONTH)};
		pickDate(orders, R.id.tv_start_time, yesterday);
		// A range of yesterday to yesterday excludes the order from today.
		pickDate(orders, R.id.tv_end_time, yesterday);
		click(orders.findViewById(R.id.btn_query));
		waitFor("no order", () -> orders.findViewById(R.id.layout_no_item).getVisibility() == View.VISIBLE);
		// Moving only the end date to today brings the order back, so the end day is included in
		// full and not cut at its start.
		pickDate(orders, R.id.tv_end_time, today);
		click(orders.findViewById(R.id.btn_query));
		waitFor("today's order", () -> orders.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE);
		assertEquals(1, rows(list));
	}

	@Test
	public void orderStatusLeadsToBillDetailAndMovements() throws Exception {
		Activity bills = open(home(), R.id.layout_orderStatus);
		ListView list = list(bills, 10);
		// The keyword search leaves exactly one bill, whose detail has 3 steps; step 2 opens its 2
		// movements.
		search(bills, R.id.keyword, "MBL2401");
		waitFor("one bill", () -> rows(list) == 1);
		Activity info = tapRow(list, 0);
		ListView steps = list(info, 3);
		assertEquals("报关单号：QD03100", text(info.findViewById(R.id.tv_clearance_number)));
		Activity moves = tapRow(steps, 2);
		assertTrue(moves instanceof BillMovementActivity);
		assertEquals(2, rows(list(moves, 2)));
	}

	@Test
	public void orderSearchThatFindsNothingDoesNotHideTheNextResult() throws Exception {
		Activity bills = open(home(), R.id.layout_orderStatus);
		ListView list = list(bills, 10);
		search(bills, R.id.keyword, "无此提单");
		waitFor("the empty view", () -> bills.findViewById(R.id.layout_no_item).getVisibility() == View.VISIBLE);
		search(bills, R.id.keyword, "冷冻");
		waitFor("six bills", () -> rows(list) == 6);
		assertEquals(View.VISIBLE, bills.findViewById(R.id.refresh_layout).getVisibility());
	}

	@Test
	public void messagesPageAndARemovedOneIsGoneForGood() throws Exception {
		Activity main = home();
		Activity messages = open(main, R.id.btn_message);
		ListView list = list(messages, 10);
		scrollToEnd(list);
		// Both pages load before the removal so the row count can be checked dropping from 13 to
		// 12.
		waitRows(list, 13);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("提单号:MBL2401", text(first.findViewById(R.id.tv_mbl_num)));
		// The long-click listener is called directly for row 0, which opens the dialog whose first
		// button removes the message.
		list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selected1));
		waitFor("the removal", () -> rows(list) == 12);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// A fresh messages screen reloads from the server, so a missing MBL2401 shows the removal
		// was kept there.
		Activity again = open(main, R.id.btn_message);
		ListView fresh = list(again, 10);
		assertFalse(text(fresh.getAdapter().getView(0, null, fresh).findViewById(R.id.tv_mbl_num)).contains("MBL2401"));
	}

	@Test
	public void listsThatNeverLoadedTakeAScroll() throws Exception {
		Activity main = home();
		ListView items = list(tapRow(list(open(main, R.id.layout_stock), 10), 0), 2);
		// With the server stopped, every screen opened afterwards fails its first load; the test
		// passes if scrolling each empty list to its end does not throw.
		server.stop();
		Activity[] screens = {tapRow(items, 0), open(main, R.id.layout_cost), open(main, R.id.layout_inventory_history),
				open(main, R.id.btn_message), open(main, R.id.layout_instructions), open(main, R.id.layout_orderStatus)};
		for (Activity a : screens) {
			scrollToEnd((ListView) a.findViewById(R.id.listview));
		}
	}

	@Test
	public void aFailedNextPageComesOnTheNextScrollAndOnlyOnce() throws Exception {
		Activity main = home();
		// Each pair is a tile and the row count after its second page: 13 for costs, 12 for the
		// history.
		int[][] screens = {{R.id.layout_cost, 13}, {R.id.layout_inventory_history, 12}};
		for (int[] s : screens) {
			ListView list = list(open(main, s[0]), 10);
			server.stop();
			// Resetting here means the count below includes only toasts shown after the server
			// went down.
			ShadowToast.reset();
			scrollToEnd(list);
			waitFor("the failure", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
			// The server comes back on its default port before the list is scrolled again.
			server.start(StubServer.DEFAULT_PORT);
			scrollToEnd(list);
			// The second scroll must neither add the page again nor show a further toast, so the
			// failure stays the only toast.
			scrollToEnd(list);
			waitRows(list, s[1]);
			assertEquals("only the failure is told", 1, ShadowToast.shownToastCount());
		}
	}

	/** Binds row 1 into the view row 0 was shown in, as a scrolled list does. */
	private static View rebound(Adapter a) {
		// Row 0's view is passed as convertView for row 1, with no parent, which is how a list
		// reuses views.
		return a.getView(1, a.getView(0, null, null), null);
	}

	@Test
	public void aRecycledRowKeepsNothingOfTheRowBefore() {
		// Both costs carry a total, so the only difference between the rows is that one has
		// charges.
		CostOut cost = new CostOut(), none = new CostOut();
		cost.setCharges(Arrays.asList(new ChargeInfoOut()));
		cost.setTotalAmount("1");
		none.setTotalAmount("1");
		// The reused row for the cost without charges must leave the charge grid with no adapter.
		assertNull(((AbsListView) rebound(new CostAdapter(app, Arrays.asList(cost, none))).findViewById(R.id.gv_charge)).getAdapter());
		PledgeOrderOut pledge = new PledgeOrderOut();
		pledge.setTransDate(new Date());
		// A pledge order without a date must leave the bare label, not row 0's date.
		assertEquals("质押日期:", text(rebound(new PledgeOrderAdapter(app, Arrays.asList(pledge, new PledgeOrderOut()))).findViewById(R.id.tv_date)));
		PledgeFreeOut free = new PledgeFreeOut();
		free.setReleaseDate(new Date());
		assertEquals("解押日期:", text(rebound(new PledgeFreeAdapter(app, Arrays.asList(free, new PledgeFreeOut()))).findViewById(R.id.tv_date)));
		BillOut bill = new BillOut();
		bill.setOperationDate(new Date());
		// A bill without an operation date must show an empty date field.
		assertEquals("", text(rebound(new UserOrderStatusAdapter(app, Arrays.asList(bill, new BillOut()))).findViewById(R.id.tv_date)));
		InventoryOut stock = new InventoryOut();
		// Only the first stock item has quantity and weights; the reused row must show the labels
		// alone.
		stock.setQty("3");
		stock.setNetWeight("1.5");
		stock.setGrossWeight("1.6");
		View row = rebound(new UserStockStatusAdapter(app, Arrays.asList(stock, new InventoryOut())));
		assertEquals("数量: 净重: 毛重:", text(row.findViewById(R.id.tv_qty)) + " " + text(row.findViewById(R.id.tv_net_weight))
				+ " " + text(row.findViewById(R.id.tv_gross_weight)));
	}
}

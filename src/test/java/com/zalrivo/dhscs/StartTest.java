/*
 * Checks how the app starts, using launch() from AppTest. It covers which home fragment shows for
 * a tourist or a logged-in customer, tab switching and the two-press back exit, and the start-up
 * work. That work saves config URLs to preferences, caches codes in the local database and offers
 * an update from the server's latest version. It also checks the crash path and the crash log
 * upload on the next start. Lists fill asynchronously from the server, so tests wait with waitRows
 * and waitFor.
 */
package com.zalrivo.dhscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivo.dhscs.main.CrashActivity;
import com.zalrivo.dhscs.main.MainActivity;
import com.zalrivo.dhscs.main.MainMyFragment;
import com.zalrivo.dhscs.main.MainNormalUserFragment;
import com.zalrivo.dhscs.main.MainSupplyFragment;
import com.zalrivo.dhscs.main.MainTouristFrament;
import com.zalrivo.dhscs.main.bean.CodeBean;
import com.zalrivo.dhscs.util.PreferencesUtil;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** J1-J4: the launcher, the main screen's tabs and back, the start-up work, the crash screen. */
public class StartTest extends AppTest {

	/**
	 * Gives the first visible fragment, or null when none is. A null makes the callers' instanceof
	 * checks fail.
	 */
	private static Fragment shown(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void touristStartShowsTheTouristHomeFilledFromTheServer() throws Exception {
		MainActivity main = (MainActivity) launch();
		assertTrue(shown(main) instanceof MainTouristFrament);
		ListView goods = (ListView) shown(main).getView().findViewById(R.id.listview);
		// Home rows come from the server after launch, so the test waits for at least one.
		waitRows(goods, 1);
	}

	@Test
	public void loggedInCustomerStartShowsTheCustomerHome() throws Exception {
		login(CUSTOMER);
		MainActivity main = (MainActivity) launch();
		assertTrue(shown(main) instanceof MainNormalUserFragment);
		waitRows((ListView) shown(main).getView().findViewById(R.id.lv_order), 1);
	}

	@Test
	public void tabsSwitchAndBackTwiceExits() throws Exception {
		MainActivity main = (MainActivity) launch();
		click(main.findViewById(R.id.layout_supply));
		assertTrue(shown(main) instanceof MainSupplyFragment);
		assertTrue(main.findViewById(R.id.iv_supply).isSelected());
		click(main.findViewById(R.id.layout_my));
		assertTrue(shown(main) instanceof MainMyFragment);
		click(main.findViewById(R.id.layout_home));
		assertTrue(shown(main) instanceof MainTouristFrament);

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and only shows a toast; the activity keeps running.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A second press made right after the first finishes the activity, and assertExits runs
		// it.
		assertExits("the second back press exits", () -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(main.isFinishing());
	}

	@Test
	public void startUpWorkSavesConfigCachesCodesAndOffersTheUpdate() throws Exception {
		// Makes the server report version 2, named "2.0", which the launch then offers as an
		// update.
		server.setLatestVersion(2, "2.0", false);
		launch();
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// Both config URLs are saved with the server's base URL in front.
		assertTrue(PreferencesUtil.getString("situation_url").startsWith(server.url()));
		assertTrue(PreferencesUtil.getString("audit_template_url").startsWith(server.url()));
		// Start-up fills the code table of dhscs.db from the server.
		assertFalse(FinalDb.create(app, "dhscs.db").findAllJ(CodeBean.class).isEmpty());

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().contains("2.0"));
		// The first dialog button opens the download as an ACTION_VIEW intent pointing at the
		// server.
		click(dialog.findViewById(R.id.btn_func1));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(open.getDataString().startsWith(server.url()));
	}

	@Test
	public void crashEndsOnTheCrashScreenAndTheLogReachesTheServerNextStart() throws Exception {
		// Calling the installed default handler directly runs the app's crash handling on the test
		// thread; it ends by starting CrashActivity.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("boom at start"));
		Activity crash = next();
		assertTrue(crash instanceof CrashActivity);

		// The next launch sends the log saved by the crash; the upload is asynchronous, hence the
		// wait.
		launch();
		waitFor("the crash log upload", () -> !server.crashLogs().isEmpty());
		assertTrue(server.crashLogs().get(0).contains("boom at start"));
	}
}

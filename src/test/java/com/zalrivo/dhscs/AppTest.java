package com.zalrivo.dhscs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalrivo.dhscs.dao.LoginDao;
import com.zalrivo.dhscs.login.bean.FirstLoginParams;
import com.zalrivo.dhscs.login.bean.LoginParams;
import com.zalrivo.dhscs.login.bean.LoginResult;
import com.zalrivo.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.security.Permission;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in its host, Robolectric, against a fresh stand-in server on the port that
 * main_service_url names. Activities start as Android starts them: from the launcher intent of
 * the manifest, then from the intents the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	public static final String CUSTOMER = "13800000002";
	public static final String BANK = "13800000003";

	protected StubServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = new StubServer().start(StubServer.DEFAULT_PORT);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the UI thread until the condition holds, while worker threads run; 15 s at most. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Logs in through the app's own DAO with the code the stand-in issued, as LoginActivity does. */
	protected LoginResult login(String phone) {
		GlobalData.Load(app);
		LoginDao dao = new LoginDao(app);
		dao.sendAuthCode(phone, 2);
		LoginParams lp = new LoginParams();
		lp.setPhone(phone);
		lp.setAuthCode(server.lastCode(phone));
		LoginResult result = dao.login(lp);
		assertNotNull(dao.getMessage(), result);
		if (result.getFristLogin() == 1) {
			FirstLoginParams params = new FirstLoginParams();
			params.setDepartmentName("测试公司");
			dao.firstLogin(params);
		}
		return result;
	}

	/** Launches the manifest's launcher activity and returns the activity it hands on to. */
	protected Activity launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(launcher, intent).setup();
		return next();
	}

	/** Starts the activity the app last asked for, as Android would, and returns it. */
	protected Activity next() throws Exception {
		Intent[] started = new Intent[1];
		waitFor("an activity start", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	protected static void click(View v) {
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows the list shows, headers and footers not counted; 0 before it has an adapter. */
	protected static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Waits for the list to hold at least n rows. */
	protected static void waitRows(ListView list, int n) {
		waitFor("rows in the list", () -> rows(list) >= n);
	}

	/** The list scrolled to its footer and stopped, as a finger would leave it. */
	protected static void scrollToEnd(ListView list) {
		AbsListView.OnScrollListener l = shadowOf(list).getOnScrollListener();
		l.onScroll(list, 0, list.getCount(), list.getCount());
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Runs the press and fails unless it calls System.exit, which is trapped instead of ending the JVM. */
	protected static void assertExits(String what, Runnable press) {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			press.run();
			fail(what);
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(old);
		}
	}
}

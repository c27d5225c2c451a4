/*
 * Runs the account screens end to end under Robolectric against a StubServer, then checks both the
 * views and the server's own tables. Each test starts as a tourist or after login(...), launches
 * the main screen and clicks through it. Helpers find the visible fragment, type and read text,
 * send touch sequences, pull to refresh, and pass finished activities' results back by hand.
 * Photos flow through the nested Media provider: photo() and shoot() answer the camera or gallery,
 * and upload() drives the crop screen until the server holds the bytes. Results arrive later than
 * the click, so checks wait with waitFor.
 */
package com.zalrivo.dhscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalrivo.aframework.network.NetFactory;
import com.zalrivo.aframework.network.RequestParams;
import com.zalrivo.dhscs.dao.UserDao;
import com.zalrivo.dhscs.dlg.AuthTipDialog;
import com.zalrivo.dhscs.dlg.EditDialog;
import com.zalrivo.dhscs.login.LoginActivity;
import com.zalrivo.dhscs.main.ImageActivity;
import com.zalrivo.dhscs.main.MainActivity;
import com.zalrivo.dhscs.main.MainMyFragment;
import com.zalrivo.dhscs.main.MainNormalUserFragment;
import com.zalrivo.dhscs.main.MainTouristFrament;
import com.zalrivo.dhscs.user.UserAuthActivity;
import com.zalrivo.dhscs.util.PreferencesUtil;
import com.zalrivo.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** J5-J15: login, the My tab, the profile, authentication, employees, feedback, settings. */
public class AccountTest extends AppTest {

	/**
	 * Returns the first visible fragment of the main screen, or null; the cast means it only works
	 * on a MainActivity.
	 */
	private static Fragment shown(Activity main) {
		for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Switches to the My tab and returns that fragment's root view, so later lookups search only
	 * inside it. It fails at once if another fragment is showing.
	 */
	private static View myTab(Activity main) {
		click(main.findViewById(R.id.layout_my));
		assertTrue(shown(main) instanceof MainMyFragment);
		return shown(main).getView();
	}

	/**
	 * Sets the field's text in one call, which fires its text listeners but sends no key events.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Searches the whole window, so views inside any of the activity's fragments are found too.
	 */
	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Scans the server's users table for a userId and returns that row, or null if none matches,
	 * so assertions see what the app really sent.
	 */
	private JSONObject user(String id) {
		JSONArray users = server.table("users");
		for (int i = 0; i < users.size(); i++) {
			if (id.equals(users.getJSONObject(i).getString("userId"))) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		// Idling the main looper after each event runs whatever the gesture posted before the next
		// event is sent.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the list down until the spinner refreshes, then ends the spinner's animation as a drawn frame would. */
	private static void pull(SwipeRefreshLayout layout) throws Exception {
		// Starts near the top and drags down in two steps to 600 px; the assertion below confirms
		// the drag was far enough to start the refresh.
		touch(layout, MotionEvent.ACTION_DOWN, 100, 20);
		touch(layout, MotionEvent.ACTION_MOVE, 100, 300);
		touch(layout, MotionEvent.ACTION_MOVE, 100, 600);
		touch(layout, MotionEvent.ACTION_UP, 100, 600);
		assertTrue(layout.isRefreshing());
		// The listener is private to SwipeRefreshLayout, so reflection fetches it; a renamed field
		// would make getDeclaredField throw NoSuchFieldException.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
	}

	/** Hands a finished activity's result back to the activity that started it, as Android does. */
	private static void returnTo(Activity caller, Activity done) {
		// A result is only handed back once the activity has finished, as on a device.
		assertTrue(done.isFinishing());
		// Robolectric matches done's starting intent to the request the caller made, so the
		// caller's onActivityResult gets its own request code along with done's result code and
		// data.
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/**
	 * Stands in for the phone's media store and its scanner: a scanned file is picture 2, any
	 * other picture is one file in the cache; a query gives the picture's path.
	 */
	public static class Media extends ContentProvider {
		/**
		 * The path last given to call(). Picture 2 reads and writes this file, so a scan must come
		 * before picture 2 is used.
		 */
		private String scanned;

		/**
		 * Maps picture ids to files: id 2 is the scanned path, and any other id, for example 1, is
		 * media.jpg in the cache directory.
		 */
		private File file(Uri uri) {
			return ContentUris.parseId(uri) == 2 ? new File(scanned) : new File(getContext().getCacheDir(), "media.jpg");
		}

		/**
		 * Accepts any method name, stores the path and answers with picture 2 as EXTRA_STREAM, so
		 * whatever the app scans can be queried back through that uri.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			scanned = path;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2));
			return out;
		}

		public boolean onCreate() { return true; }

		/**
		 * Every insert gets id 1 under the given uri, so new pictures always share the cache file.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, 1);
		}

		/** What the phone writes to a picture's uri goes into its file. */
		OutputStream write(Uri uri) {
			// A new FileOutputStream truncates the file, so each write replaces the previous
			// picture. The checked exception is wrapped because the stream supplier cannot throw
			// it.
			try {
				return new FileOutputStream(file(uri));
			} catch (java.io.FileNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}

		public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			// The cursor has the requested columns but gets only one value, so the caller must ask
			// for exactly one column; otherwise MatrixCursor.addRow throws
			// IllegalArgumentException.
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[] {file(uri).getPath()});
			return c;
		}

		/**
		 * Reports one row changed without storing anything.
		 */
		public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }

		public int delete(Uri uri, String s, String[] a) { return 0; }

		public String getType(Uri uri) { return "image/jpeg"; }
	}

	/** Taps the popup's item (0 camera, 1 album), then hands back a 400x300 photo as the camera or gallery would. */
	private Activity photo(Activity host, int position) throws Exception {
		// Reports external storage as mounted to the app for the rest of the test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers Media under the authority media, which MediaStore uris use, so the app's image
		// queries and writes reach it.
		Media media = Robolectric.setupContentProvider(Media.class, "media");
		// Only pictures 1 and 2 get a stream supplier, each writing into the file Media maps that
		// id to. shoot() therefore only works when its output uri is one of these two.
		for (int id = 1; id <= 2; id++) {
			Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			shadowOf(app.getContentResolver()).registerOutputStreamSupplier(picture, () -> media.write(picture));
		}
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertEquals(0x80000000, ((ColorDrawable) popup.getBackground()).getColor());
		ListView items = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		// The rows only exist after layout, and getChildAt returns null before that.
		waitFor("the popup items", () -> items.getChildCount() == 2);
		// Position doubles as the item id.
		items.performItemClick(items.getChildAt(position), position, position);
		return shoot(host);
	}

	/** Answers the camera or gallery the app asked for with a photo, and returns the crop screen. */
	private Activity shoot(Activity host) throws Exception {
		// Takes the intent the tapped item started; its action tells a camera capture from a
		// gallery pick.
		Intent asked = shadowOf(app).getNextStartedActivity();
		boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction());
		// The camera writes to the uri the app supplied, while a gallery pick is answered with
		// picture 1, the cache file.
		Uri out = camera ? (Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
				: ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// The bitmap is written as PNG at full quality through the resolver, which hands the bytes
		// to the supplier registered for that uri.
		try (OutputStream o = app.getContentResolver().openOutputStream(out)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		// The camera result carries no data because the photo already sits at the output uri; the
		// gallery result names the picked uri.
		shadowOf(host).receiveResult(asked, Activity.RESULT_OK, camera ? null : new Intent().setData(out));
		return next();
	}

	/**
	 * Crops and uploads on the crop screen, hands the result back and returns the uploaded URL.
	 * The picture is drawn again while the cut waits for the main thread, as a frame may draw it.
	 */
	private String upload(Activity host, Activity crop) throws Exception {
		// Reads the crop screen's private handler so the test can see when the cut has been posted
		// to it.
		Field posted = ImageActivity.class.getDeclaredField("handler");
		posted.setAccessible(true);
		Handler cut = (Handler) posted.get(crop);
		crop.findViewById(R.id.btn_cut).performClick();
		// Polls for up to 15 seconds for a message with what 0 on that handler. On timeout it
		// falls through, and the waitFor below reports the failure.
		for (long end = System.currentTimeMillis() + 15000; !cut.hasMessages(0) && System.currentTimeMillis() < end; ) {
			Thread.sleep(5);
		}
		// Draws the source picture once into a throwaway canvas while the cut is still queued.
		crop.findViewById(R.id.src_pic).draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
		waitFor("the crop", () -> crop.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
		click(crop.findViewById(R.id.btn_submit));
		// The crop screen finishing marks the end of the upload.
		waitFor("the upload", crop::isFinishing);
		returnTo(host, crop);
		// The URL comes from the crop screen's result intent, and the server must hold bytes under
		// that exact key.
		String url = shadowOf(crop).getResultIntent().getStringExtra("url");
		assertTrue(server.uploads().containsKey(url));
		return url;
	}

	private static void waitToast(String text) {
		// Only the latest toast is read, so an older toast with the same text still counts until a
		// newer one replaces it.
		waitFor("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The tourist opens the login screen from the My tab. */
	private Activity openLogin() throws Exception {
		// There is no login beforehand, so the app starts as a tourist and the My tab shows the
		// login link.
		click(myTab(launch()).findViewById(R.id.tv_login));
		Activity login = next();
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	/** Sends the code for phone from the login screen and logs in with the code the server issued. */
	private void loginWith(Activity login, String phone) {
		type(login, R.id.et_phone, phone);
		click(login.findViewById(R.id.btn_auth_code));
		// Waits for the success toast before reading the server's code, so the code exists by the
		// time it is typed.
		waitToast("验证码发送成功");
		type(login, R.id.et_auth_code, server.lastCode(phone));
		// Returns right after the login click; callers wait for what follows.
		click(login.findViewById(R.id.btn_login));
	}

	@Test
	public void loginCodeIsRefusedForABadPhoneAndCountsDownForAGoodOne() throws Exception {
		Activity login = openLogin();
		// A seven-digit number is refused on the phone field itself, and no code is stored for it,
		// so nothing reached the server.
		type(login, R.id.et_phone, "1380000");
		click(login.findViewById(R.id.btn_auth_code));
		assertEquals("手机号输入错误", ((EditText) login.findViewById(R.id.et_phone)).getError().toString());
		assertNull(server.lastCode("1380000"));

		type(login, R.id.et_phone, CUSTOMER);
		Button send = (Button) login.findViewById(R.id.btn_auth_code);
		click(send);
		waitToast("验证码发送成功");
		assertNotNull(server.lastCode(CUSTOMER));
		// The send button stays disabled while the countdown runs, and the wait below needs the
		// label to reach 58 seconds left.
		assertFalse(send.isEnabled());
		waitFor("the countdown", () -> send.getText().toString().equals("58秒后重发"));
	}

	@Test
	public void loginWithTheIssuedCodeOpensTheHomeOfTheAccount() throws Exception {
		Activity login = openLogin();
		loginWith(login, CUSTOMER);
		// Logging in finishes the login screen and opens the customer's home.
		Activity main = next();
		assertTrue(login.isFinishing());
		assertTrue(shown(main) instanceof MainNormalUserFragment);
	}

	@Test
	public void wrongCodeIsRefusedAndAFirstLoginAsksForTheCompany() throws Exception {
		Activity login = openLogin();
		String phone = "13800000005";
		type(login, R.id.et_phone, phone);
		click(login.findViewById(R.id.btn_auth_code));
		waitToast("验证码发送成功");
		// Types a code sure to differ from the issued one: 000000, or 111111 when 000000 was
		// issued.
		type(login, R.id.et_auth_code, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
		click(login.findViewById(R.id.btn_login));
		waitToast("账号或验证码错误！");
		// A refused code keeps the login screen open for another try.
		assertFalse(login.isFinishing());

		type(login, R.id.et_auth_code, server.lastCode(phone));
		click(login.findViewById(R.id.btn_login));
		// A first login for this phone asks for the company name in an EditDialog before the home
		// screen opens.
		waitFor("the company dialog", () -> ShadowDialog.getLatestDialog() instanceof EditDialog);
		Dialog dlg = ShadowDialog.getLatestDialog();
		((EditText) dlg.findViewById(R.id.et_name)).setText("新星贸易");
		click(dlg.findViewById(R.id.btn_ok));
		Activity main = next();
		assertTrue(shown(main) instanceof MainTouristFrament);
		// The company name is saved on the server's row for this account, and the stored login
		// status is 1.
		assertEquals("新星贸易", user("U005").getString("departmentName"));
		assertEquals(1, PreferencesUtil.getInt("login_status"));
	}

	@Test
	public void logoutIsLocalAndTheNextLoginHasThePhone() throws Exception {
		login(CUSTOMER);
		Activity main = launch();
		click(myTab(main).findViewById(R.id.layout_setting));
		Activity settings = next();
		click(settings.findViewById(R.id.btn_login_out));
		// Logging out finishes both the main and the settings screens and opens a fresh main
		// screen as a tourist.
		assertTrue(main.isFinishing());
		assertTrue(settings.isFinishing());
		Activity fresh = next();
		assertTrue(shown(fresh) instanceof MainTouristFrament);
		click(myTab(fresh).findViewById(R.id.tv_login));
		Activity login = next();
		// The login screen is filled in with the phone of the account that logged out.
		assertEquals(CUSTOMER, ((TextView) login.findViewById(R.id.et_phone)).getText().toString());
	}

	@Test
	public void myTabShowsTheProfileAndPullToRefreshFollowsTheNewType() throws Exception {
		login("13800000006");
		Activity main = launch();
		assertTrue(shown(main) instanceof MainNormalUserFragment);
		View my = myTab(main);
		// A logged-in user sees no login link. The audit line is waited for because the profile
		// loads after the tab appears.
		assertEquals(View.GONE, my.findViewById(R.id.tv_login).getVisibility());
		assertEquals("赵敏", text(my, R.id.tv_user_name));
		waitFor("the audit line", () -> text(my, R.id.tv_name).equals("青岛海贝贸易有限公司(已认证)"));
		assertEquals(View.VISIBLE, my.findViewById(R.id.layout_normal_uer).getVisibility());

		// The change is made straight through NetFactory as user U002, outside any screen, so only
		// the pull to refresh below can reveal it.
		RequestParams rp = new RequestParams(); // the company lets the employee go
		rp.setFunc("117");
		rp.setUser("U002");
		rp.setParams("U006");
		assertEquals(0, NetFactory.getInstance().request(rp, String.class).getCode());
		pull((SwipeRefreshLayout) my.findViewById(R.id.refresh_view));
		// After the refresh the audit line loses the company, and the home tab follows the user's
		// new type by showing the tourist home.
		waitFor("the refreshed audit line", () -> text(my, R.id.tv_name).equals("(未认证)"));
		click(main.findViewById(R.id.layout_home));
		assertTrue(shown(main) instanceof MainTouristFrament);
	}

	@Test
	public void bankUserSeesTheBankPanelAndTheBigAvatar() throws Exception {
		login(BANK);
		View my = myTab(launch());
		// A bank user gets the bank panel instead of the normal one.
		assertEquals(View.VISIBLE, my.findViewById(R.id.layout_bank_uer).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.layout_normal_uer).getVisibility());
		click(my.findViewById(R.id.iv_icon));
		Dialog face = ShadowDialog.getLatestDialog();
		ImageView big = (ImageView) face.findViewById(R.id.iv_icon);
		// The big avatar loads later, so the wait is for a bitmap drawable in the dialog.
		waitFor("the big avatar", () -> big.getDrawable() instanceof BitmapDrawable);
		// Tapping the dialog's layout closes it.
		click(face.findViewById(R.id.layout));
		assertFalse(face.isShowing());
	}

	@Test
	public void profileEditUploadsTheCroppedAvatarAndTheNewNickname() throws Exception {
		login(CUSTOMER);
		Activity main = launch();
		View my = myTab(main);
		click(my.findViewById(R.id.btn_edit));
		Activity edit = next();
		click(edit.findViewById(R.id.layout_icon));
		// Picks the album, so shoot() answers with picture 1.
		Activity crop = photo(edit, 1);
		TextView mode = (TextView) crop.findViewById(R.id.btn_func2);
		// btn_func2 switches the crop screen between two modes, and its label follows each switch.
		click(mode);
		assertEquals("继续裁剪", mode.getText().toString());
		click(mode);
		assertEquals("编辑图片", mode.getText().toString());
		// Reloading finishes the crop screen. The next started activity is a fresh pick, which
		// shoot(edit) answers with the suppliers photo() set up.
		click(crop.findViewById(R.id.btn_reload));
		returnTo(edit, crop);
		String url = upload(edit, shoot(edit));
		Bitmap sent = BitmapFactory.decodeByteArray(server.uploads().get(url), 0, server.uploads().get(url).length);
		// The uploaded avatar is square and narrower than the 300-pixel height of the 400x300
		// source.
		assertEquals(sent.getWidth(), sent.getHeight());
		assertTrue(sent.getWidth() < 300);

		type(edit, R.id.name, "海哥");
		click(edit.findViewById(R.id.btn_submit));
		waitFor("the update", edit::isFinishing);
		// Handing the edit result back updates the My tab without a reload, while the server row
		// holds the new icon URL and name.
		returnTo(main, edit);
		assertEquals("海哥", text(my, R.id.tv_user_name));
		assertEquals(url, user("U002").getString("icon"));
		assertEquals("海哥", user("U002").getString("name"));
	}

	@Test
	public void profileEditWaitsForTheProfileAndKeepsAFailedUpdate() throws Exception {
		login(CUSTOMER);
		// With the server down before launch the profile cannot load, and the edit button then
		// starts nothing.
		server.stop();
		View my = myTab(launch());
		waitToast("加载失败");
		click(my.findViewById(R.id.btn_edit));
		assertNull(shadowOf(app).getNextStartedActivity());

		// A new server on the same port takes over, and the pull to refresh loads the profile from
		// it.
		server = new StubServer().start(StubServer.DEFAULT_PORT);
		pull((SwipeRefreshLayout) my.findViewById(R.id.refresh_view));
		waitFor("the profile", () -> text(my, R.id.tv_name).equals("青岛海贝贸易有限公司(已认证)"));
		click(my.findViewById(R.id.btn_edit));
		Activity edit = next();
		type(edit, R.id.name, "海哥");
		// Stopping the server again makes the update fail. Afterwards no dialog is left showing
		// and back does not close the edit screen.
		server.stop();
		click(edit.findViewById(R.id.btn_submit));
		waitToast("信息更新失败");
		for (Dialog waiting : ShadowDialog.getShownDialogs()) {
			assertFalse(waiting.isShowing());
		}
		edit.onBackPressed();
		assertFalse(edit.isFinishing());
		// Once the server is back, the same edit screen submits again and the name reaches the
		// server.
		server = new StubServer().start(StubServer.DEFAULT_PORT);
		click(edit.findViewById(R.id.btn_submit));
		waitFor("the update", edit::isFinishing);
		assertEquals("海哥", user("U002").getString("name"));
	}

	@Test
	public void organisationAuthenticationUploadsItsPicturesAndIsPending() throws Exception {
		login("13800000004");
		Activity main = launch();
		// Waits until the config has stored the template address, since the auth screen opens that
		// address below.
		waitFor("the config", () -> !PreferencesUtil.getString("audit_template_url").isEmpty());
		View my = myTab(main);
		click(my.findViewById(R.id.layout_authentication));
		Activity auth = next();
		click(auth.findViewById(R.id.btn_reload));
		// The template button opens the server's template page, as the stored address gives it.
		assertEquals(server.url() + "template", shadowOf(app).getNextStartedActivity().getDataString());

		type(auth, R.id.et_name, "张晓");
		type(auth, R.id.et_organize_code, "91370200MA3C00044Z");
		type(auth, R.id.et_corporate_name, "青岛晓光物流");
		click(auth.findViewById(R.id.btn_upload));
		// The licence is taken with the camera and the stamp from the album, each cropped and
		// uploaded in turn.
		String licence = upload(auth, photo(auth, 0));
		click(auth.findViewById(R.id.btn_upload2));
		String stamp = upload(auth, photo(auth, 1));
		click(auth.findViewById(R.id.btn_submit));
		waitToast("认证提交成功");
		returnTo(main, auth);
		// The My tab shows the new company as pending, and the server row keeps both picture URLs
		// and the code.
		waitFor("the pending audit", () -> text(my, R.id.tv_name).equals("青岛晓光物流(审核中)"));
		assertEquals(licence, user("U004").getString("licence"));
		assertEquals(stamp, user("U004").getString("stamp"));
		assertEquals("91370200MA3C00044Z", user("U004").getString("orgCode"));
	}

	@Test
	public void employeeAuthenticatesAgainWithAnotherCompanysInviteCode() throws Exception {
		login("13800000006");
		Activity main = launch();
		View my = myTab(main);
		click(my.findViewById(R.id.layout_authentication));
		Activity info = next();
		waitFor("the audit", () -> text(info, R.id.tv_corporation).equals("青岛海贝贸易有限公司"));
		// For an employee, the department id row is hidden on the info screen and the admin part
		// is hidden on the form.
		assertEquals(View.GONE, info.findViewById(R.id.layout_department_id).getVisibility());
		click(info.findViewById(R.id.btn_submit));
		Activity auth = next();
		assertEquals(View.GONE, auth.findViewById(R.id.layout_admin).getVisibility());
		type(auth, R.id.et_name, "赵敏");
		// The other company's invite code goes into the code field.
		type(auth, R.id.et_organize_code, "YY8008");
		click(auth.findViewById(R.id.btn_submit));
		waitToast("认证提交成功");
		// Results go back one screen at a time, first to the info screen and then to main.
		returnTo(info, auth);
		returnTo(main, info);
		waitFor("the pending audit", () -> text(my, R.id.tv_name).equals("青岛远洋物产有限公司(审核中)"));
		// The server now links the employee to the other company's id.
		assertEquals("U008", user("U006").getString("company"));
	}

	@Test
	public void adminSeesTheInviteCodeAndRemovesAnEmployeeBySwipe() throws Exception {
		login(CUSTOMER);
		click(myTab(launch()).findViewById(R.id.layout_authentication));
		Activity info = next();
		// The admin's info screen shows the invite code and the organisation code.
		waitFor("the audit", () -> text(info, R.id.tv_department_id).equals("HB2002"));
		assertEquals("91370200MA3C00012X", text(info, R.id.tv_organize));
		click(info.findViewById(R.id.btn_submit));
		ListView list = (ListView) next().findViewById(R.id.listview);
		waitFor("two employees", () -> list.getChildCount() == 2);
		View row = list.getChildAt(0);
		// Touches go through the vertical middle of the first row.
		float y = row.getTop() + row.getHeight() / 2f;
		// A 40-pixel move starts the drag and the next carries it 260 pixels left in all, to x 40.
		// A tap back at x 300 then hits what the swipe exposed and opens the confirm dialog.
		touch(list, MotionEvent.ACTION_DOWN, 300, y);
		touch(list, MotionEvent.ACTION_MOVE, 260, y);
		touch(list, MotionEvent.ACTION_MOVE, 40, y);
		touch(list, MotionEvent.ACTION_UP, 40, y);
		touch(list, MotionEvent.ACTION_DOWN, 300, y);
		touch(list, MotionEvent.ACTION_UP, 300, y);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_func2));
		waitToast("移除成功");
		// The row is gone from the list, from the local employee table and from the server's
		// record.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, new UserDao(app).getMyEmployees().size());
		assertNull(user("U006").getString("company"));
	}

	private Activity openSettings() throws Exception {
		// Opens settings in whatever login state the test is in.
		click(myTab(launch()).findViewById(R.id.layout_setting));
		return next();
	}

	@Test
	public void feedbackNeedsContentThenReachesTheServer() throws Exception {
		Activity feedback = openSettings();
		click(feedback.findViewById(R.id.layout_feed_back));
		feedback = next();
		type(feedback, R.id.et_contact, "13900000000");
		// Without content the submit is refused and the screen stays open.
		click(feedback.findViewById(R.id.btn_submit));
		assertFalse(feedback.isFinishing());
		type(feedback, R.id.et_content, "希望增加夜间模式");
		click(feedback.findViewById(R.id.btn_submit));
		waitToast("提交成功");
		assertTrue(feedback.isFinishing());
		// Exactly one feedback row arrives, carrying the typed content.
		assertEquals(1, server.table("feedback").size());
		assertEquals("希望增加夜间模式", server.table("feedback").getJSONObject(0).getString("content"));
	}

	@Test
	public void settingsCheckForUpdatesAndShowTheVersion() throws Exception {
		Activity settings = openSettings();
		// A tourist has no logout button.
		assertEquals(View.GONE, settings.findViewById(R.id.btn_login_out).getVisibility());
		click(settings.findViewById(R.id.layout_update));
		waitToast("当前已是最新版本");
		// Once the server offers a newer version, the same button opens an update dialog titled
		// with that version's name.
		server.setLatestVersion(2, "2.0", false);
		click(settings.findViewById(R.id.layout_update));
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("道和共赢2.0", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
		// The dialog's first button opens the server's download address in a viewer.
		click(update.findViewById(R.id.btn_func1));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(open.getDataString().startsWith(server.url()));

		click(settings.findViewById(R.id.layout_about_us));
		// The about screen shows the app's own version.
		assertEquals("版本号：1.0", text(next(), R.id.tv_version));
	}

	@Test
	public void lockedTilesAskForLoginOrLeadToAuthentication() throws Exception {
		click(shown(launch()).getView().findViewById(R.id.layout_stock));
		// A tourist gets the login toast at once, with no wait.
		assertEquals("请登录后再进行查看", ShadowToast.getTextOfLatestToast());
		login("13800000004");
		click(shown(launch()).getView().findViewById(R.id.layout_stock));
		// A logged-in account that is not authenticated gets the tip dialog instead, and its
		// button leads to the authentication screen.
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof AuthTipDialog);
		click(tip.findViewById(R.id.btn_login));
		assertFalse(tip.isShowing());
		assertTrue(next() instanceof UserAuthActivity);
	}
}

/*
 * Shared helper, reached through a lazily created instance, that reads the stored login status,
 * loads cached code lists and user info, and resolves the temporary image directory. The loaders
 * pass their work to runBack and return results to a callback through runFront. Each call builds a
 * fresh DAO from the given context and stores it in a field.
 */
package com.zalrivo.dhscs.login.handler;

import android.content.Context;
import android.os.Environment;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.dao.UserDao;
import com.zalrivo.dhscs.main.bean.CodeBean;
import com.zalrivo.dhscs.main.handler.BaseHandler;
import com.zalrivo.dhscs.user.bean.MyInfoOut;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class ConfigHandler extends BaseHandler {
	private static ConfigHandler mHandler;
	private MainDao dao;
	private UserDao userDao;

	public ConfigHandler() {
	}

	public ConfigHandler(Context context) {
		super(context);
	}

	/**
	 * Created on the first call with the no-argument constructor, so the shared instance is built
	 * without a context.
	 */
	public static ConfigHandler getInstance() {
		if (mHandler == null) {
			mHandler = new ConfigHandler();
		}
		return mHandler;
	}

	/**
	 * Both checks read the same LOGIN_STATUS preference and compare it with a different status
	 * constant.
	 */
	public boolean isLogin() {
		return PreferencesUtil.getInt(GlobalData.LOGIN_STATUS) == GlobalData.UserLoginStatus.LOGIN_IN;
	}

	public boolean isFirstLogin() {
		return PreferencesUtil.getInt(GlobalData.LOGIN_STATUS) == GlobalData.UserLoginStatus.LOGIN_FIRST;
	}

	public void getCodes(Context context, final UICallback callback) {
		dao = new MainDao(context);

		runBack(SHOW_HIDE, new Runnable() {

			@Override
			public void run() {
				FinalDb db = dao.getDataBaseHandler();
				final List<CodeBean> codes = db.findAllJ(CodeBean.class);

				final List<CodeBean> types = new ArrayList<CodeBean>();
				final List<CodeBean> varieties = new ArrayList<CodeBean>();
				final List<CodeBean> cities = new ArrayList<CodeBean>();
				// Rows whose class id matches none of the three keys are dropped.
				if (codes != null) {
					for (CodeBean code : codes) {
						switch (code.getClassId()) {
						case GlobalData.CITY_KEY:
							cities.add(code);
							break;
						case GlobalData.SUPPLY_KEY:
							types.add(code);
							break;
						case GlobalData.VARIETY_KEY:
							varieties.add(code);
							break;
						}
					}
				}

				runFront(new Runnable() {
					@Override
					public void run() {
						// A null query result yields three nulls, while an empty one yields three
						// empty lists, so callers can tell the two apart.
						if (codes == null) {
							callback.onLoadCompleted(null, null, null);
						} else {
							callback.onLoadCompleted(types, varieties, cities);
						}
					}
				});

			}
		});
	}

	public interface UICallback {
		void onLoadCompleted(List<CodeBean> types, List<CodeBean> varieties,
				List<CodeBean> cities);
	}

	public void onGetUserInfo(int mode, Context context,
			final UserInfoCallback callback) {
		userDao = new UserDao(context);

		runBack(mode, new Runnable() {
			@Override
			public void run() {
				final MyInfoOut myInfo = userDao.getUserInfo();
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onGetUserInfoCompleted(myInfo);
					}
				});

			}
		});
	}

	public interface UserInfoCallback {
		void onGetUserInfoCompleted(MyInfoOut myInfo);
	}

	public MyInfoOut getLocalMyInfo(Context context) {
		userDao = new UserDao(context);
		return userDao.getLocalMyInfo();
	}

	/**
	 * Returns the external storage directory joined with localTempImgDir. When storage is not
	 * mounted it shows a message and returns null instead, so callers must handle null.
	 */
	public String getSavePath(Context mContext) {
		String path = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory()
					+ GlobalData.localTempImgDir;
		} else {
			Alert.showMessage(mContext, "未检测到SD卡");
		}
		return path;
	}
}

/*
 * Keeps a static list of registered activities so that finish can close every one of them in turn,
 * ignoring any exception a single activity's finish throws.
 */
package com.zalrivo.dhscs.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有Activity的工具类，在应用在退出时，释放所有Activity
 * 
 */
public class ActivityUtils {

	private static List<Activity> activityList = new ArrayList<Activity>();

	public static void add(Activity act) {
		activityList.add(act);
	}

	public static void remove(Activity act) {
		activityList.remove(act);
	}

	public static void finish() {
		for (Activity activity : activityList) {
			try {
				// 保证activity一定会被finish
				activity.finish();
			} catch (Exception e) {
			}
		}
	}

}

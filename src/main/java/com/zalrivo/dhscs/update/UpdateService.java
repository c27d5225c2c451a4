package com.zalrivo.dhscs.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 更新服务. Callers only stop it when they close (the download itself runs through
 * UpdateManger), so it does no work and cannot be bound.
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

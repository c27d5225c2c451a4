/*
 * Starts the native SDK libraries and PreferencesUtil when the process starts. Outside debug, it
 * installs CrashProcessHandler as the default uncaught-exception handler, passing itself as
 * coprocessor. beforeProccess returns device-id and user-id lines. afterProcess finishes
 * activities, opens CrashActivity and kills the process.
 */
package com.zalrivo.dhscs;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.zalrivo.aframework.app.CrashProcessHandler;
import com.zalrivo.dhscs.main.CrashActivity;
import com.zalrivo.dhscs.util.ActivityUtils;
import com.zalrivo.dhscs.util.PreferencesUtil;
import com.hik.mcrsdk.MCRSDK;
import com.hik.mcrsdk.rtsp.RtspClient;

public class MyApplication extends Application implements CrashProcessHandler.ICoprocessor{
    @Override
    public void onCreate() {
        super.onCreate();
        MCRSDK.init();
        RtspClient.initLib();
        MCRSDK.setPrint(1, null);
        PreferencesUtil.init(getApplicationContext());

        // 非调试版本捕获未处理异常
        if (!AppConfig.debug) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashProcessHandler(getApplicationContext(), this));
        }
    }

    @Override
    public String beforeProccess() {

        StringBuilder errorBuilder = new StringBuilder();

        // If GlobalData.Load never ran, these fields are null and StringBuilder appends the text
        // "null".
        errorBuilder.append("DeviceId:").append(GlobalData.deviceId).append("\r\n");
        errorBuilder.append("UserId:").append(GlobalData.userId).append("\r\n");

        return errorBuilder.toString();
    }

    @Override
    public void afterProcess() {
        try {
            // Failures while finishing activities are ignored so that CrashActivity is still
            // started.
            ActivityUtils.finish();
        } catch (Exception ex) {

        }

        Intent intent = new Intent(getApplicationContext(), CrashActivity.class);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);

        Process.killProcess(Process.myPid());
    }
}

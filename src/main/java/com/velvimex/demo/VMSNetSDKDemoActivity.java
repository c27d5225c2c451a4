/*
 * Demo entry screen for the VMS SDK: onCreate takes the platform address from the monitor_url
 * resource, wires the login and image buttons, and starts a bulletin test on a background thread.
 * The two buttons open the interface test screen and the map screen rather than doing work here.
 * Pressing back logs out of the platform with the session id held in mServInfo and then ends the
 * whole process. The thread and list helpers are standalone experiments that onCreate does not
 * call.
 */
package com.velvimex.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zalrivo.dhscs.R;
import com.hikvision.GISDemo.BMapActivity;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VMSNetSDKDemoActivity extends Activity
	implements View.OnClickListener{
    private final String TAG = "VMSNetSDK";
    private Button mLoginBtn = null;
    private Button mImageBtn = null;
    /**
     * onCreate overwrites this default with the monitor_url address, so logout in onKeyDown uses
     * the resource value.
     */
    private String mServAddr = "http://203.0.113.10";
    private String mUserName = "admin";
    private String mPassword = "PASSWORD_PLACEHOLDER";
    private String mMediaFileDir = "mnt/sdcard/DCIM/100MEDIA";
    /**
     * Supplies the sessionID passed to logout when back is pressed.
     */
    ServInfo mServInfo = new ServInfo();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vms_demo);
        // The platform address is the setting monitor_url, as LiveActivity reads it.
        mServAddr = "http://" + getString(R.string.monitor_url);
        
        mLoginBtn = (Button)findViewById(R.id.btn_login);
        mLoginBtn.setOnClickListener(this);
        
        mImageBtn = (Button)findViewById(R.id.btn_image);
        mImageBtn.setOnClickListener(this);
        
        testBulletin();
        
        Calendar dateCalendar = Calendar.getInstance();
       
        dateCalendar.setTimeInMillis(1389925872);
        
        Date date = dateCalendar.getTime();
        SimpleDateFormat sfd = new SimpleDateFormat("MM-DD HH:MM");
        sfd.format(date);
    }
    
    /**
     * Runs getAlarmDetailTest on a new thread so onCreate returns without waiting for it; the test
     * object is local to that thread.
     */
    private void testBulletin(){
        new Thread(){
            public void run() {  
                VMSBulletinUnitTest bulletinTest = new VMSBulletinUnitTest();
                bulletinTest.getAlarmDetailTest();
            }
        }.start();
    }
    
    
    /**
     * Starts three threads that each lock this activity and sleep two seconds, so their bodies run
     * one after another, about six seconds in all, in whatever order they acquire the lock.
     */
    private void threadTest(){
        test1();
        test2();
        test3();
    }
    
    private void test1(){
        
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                Log.i(TAG, "thread 1 running....");
                fun1(1);
            }
        }).start();
    }

    private void test2(){
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                Log.i(TAG, "thread 2 running....");
                fun2(2);
            }
        }).start();
    }
    private void test3(){
        
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                Log.i(TAG, "thread 3 running....");
                fun3(3);
            }
        }).start();
    }
    
    private void fun1(int i){
        synchronized(this){
            Log.i(TAG, "fun1 i="+i);
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    private void fun2(int i){
        synchronized(this){
            Log.i(TAG, "fun2 i="+i);
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
    }
    
    private void fun3(int i){
        
        synchronized(this){
            Log.i(TAG, "fun3 i="+i);
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
    }
    
    private void test(List<?> list)
    {
        // Throws on an empty list, since only the first element's class is inspected; it logs the
        // fully qualified name, the simple name and toString, e.g. class java.lang.String.
        Object oj = list.get(0);
        Class<?> clazz = oj.getClass();
        Log.i(TAG, "name:"+clazz.getName());
        Log.i(TAG, "name:"+clazz.getSimpleName());
        Log.i(TAG, "name:"+clazz.toString());
    }

    private void UnitTest(){
        VMSNetSDKUnitTest unitTestObj = new VMSNetSDKUnitTest();
        unitTestObj.normalTest();
    }
             
    @Override
    public void onClick(View view) {
        // btn_login opens AddInterfaceTestActivity rather than logging in; btn_image opens
        // BMapActivity.
        switch(view.getId())
        {
            case R.id.btn_login:
                Intent intent = new Intent(VMSNetSDKDemoActivity.this, AddInterfaceTestActivity.class);
                startActivity(intent);
            break;
            
            case R.id.btn_image:
                startActivity(new Intent(VMSNetSDKDemoActivity.this, BMapActivity.class));
                break;
                
            default:
                
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Back logs out first because System.exit ends the process immediately, so return true is
        // not reached in practice; other keys return false and are left unhandled.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            VMSNetSDK vmsNetSDK = VMSNetSDK.getInstance();
            vmsNetSDK.logout(mServAddr, mServInfo.sessionID, "");
            
            System.exit(0);
            return true;
        }
         
        return false;
    }
}

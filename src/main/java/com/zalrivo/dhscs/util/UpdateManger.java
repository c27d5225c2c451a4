/*
 * Downloads and installs an app update described by UpdateInfoOut. queryDownloadStatus reads the
 * DownloadManager row for id and acts on its status: on success it posts an install intent for the
 * downloaded APK, and on failure it falls back to opening the URL in a browser. The receiver
 * reruns that query when a download completes; start registers it and, when start ends in its
 * catch block, unregisters it and opens the browser. Activity launches are posted to the handler.
 */
package com.zalrivo.dhscs.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zalrivo.dhscs.main.bean.UpdateInfoOut;

import java.io.File;

public class UpdateManger {
    Context mContext;
    Handler mHandler;
    UpdateInfoOut mUpdateInfo;
    String updateUrl;
    DownloadManager downloadManager;
    /**
     * Download id used by queryDownloadStatus and stop.
     */
    long id;
    private String storePath = "tiyujie";
    private boolean isRunning = false;
    String filePath;

    public UpdateManger(Context context, Handler handler, UpdateInfoOut updateInfo) {
        mContext = context;
        mHandler = handler;
        mUpdateInfo = updateInfo;
        updateUrl = mUpdateInfo.getUrl();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Fills status right away, so getStatus has a value as soon as the object exists.
        queryDownloadStatus();
    }

    /**
     * Last DownloadManager status constant read by queryDownloadStatus; it stays 0 when no row
     * matched.
     */
    int status;

    public int getStatus() {
        return status;
    }

    private void queryDownloadStatus() {

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        // The cursor is closed after the switch whether or not a row matched.
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            status = c.getInt(c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            final String uriString = c.getString(c
                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

            switch (status) {
                // Paused and pending have no break and fall through to the running case, so a
                // paused download logs all three lines and nothing else happens.
                case DownloadManager.STATUS_PAUSED:
                    Log.v("down", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("down", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    Log.v("down", "STATUS_RUNNING");
                    break;

                // COLUMN_LOCAL_URI points at the finished file; the install intent opens it with
                // the APK MIME type on the handler's thread, and a launch failure shows an
                // install-failed toast.
                case DownloadManager.STATUS_SUCCESSFUL:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Uri uri = Uri.parse(uriString);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(uri,
                                        "application/vnd.android.package-archive");
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                Alert.showMessage(mContext, "安装失败");
                            }
                        }
                    });
                    break;
                // On failure the user is told and sent to the browser instead.
                case DownloadManager.STATUS_FAILED:
                    Alert.showMessage(mContext, "更新下载失败,正在尝试通过浏览器下载");
                    downloadByBrowser();
                    break;
            }
        }
        c.close();
    }

    public void start() {
        try {
            // Registered first so the completion broadcast reaches queryDownloadStatus; the catch
            // block undoes this.
            mContext.registerReceiver(receiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            checkFolder(storePath);
            // 此处总会抛出异常，因此始终改用浏览器下载
            int i = 3 / 0;
            Uri resource = Uri.parse(updateUrl);
            DownloadManager.Request request = new DownloadManager.Request(resource);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
                    .getFileExtensionFromUrl(updateUrl));
            request.setMimeType(mimeString);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            request.setTitle("道合共赢");
            request.setDescription(updateUrl);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            int index = updateUrl.lastIndexOf("/");
            String fname = updateUrl.substring(index + 1);
            request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, fname);
            filePath = storePath + File.separator + fname;
            id = downloadManager.enqueue(request);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Alert.showMessage(mContext, "开始后台下载...");
                }
            });
        } catch (Exception e) {
            // 浏览器下载不需要下载完成的广播
            mContext.unregisterReceiver(receiver);
            downloadByBrowser();
        }

    }

    /**
     * Hands the raw update URL to whatever activity handles ACTION_VIEW, posted so that it starts
     * on the handler's thread.
     */
    private void downloadByBrowser() {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(updateUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Makes sure the app-specific external Downloads folder exists.
     */
    private void checkFolder(String dir) {
        File folder = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }


    /**
     * 监听下载状态
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        // Ignores the broadcast's own download id and rereads the row for the stored id.
        @Override
        public void onReceive(Context context, Intent intent) {
            queryDownloadStatus();
        }
    };

    /**
     * Removes the download with the current id from DownloadManager.
     */
    public void stop() {
        downloadManager.remove(id);
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }
}

/*
 * Picks an image from the camera or the gallery, previews it in ImageActivity and reports the
 * result to a listener. openCamera or openAlbum starts an external activity for result, and the
 * host activity must forward its onActivityResult to processResult. processResult resolves a file
 * path, opens the preview with REQUEST_CODE_CUT, and on that preview's result either hands the
 * returned URL to the UploadListener or reopens the earlier source. The fields uri, imageSource
 * and bitmapUrl carry state between these calls, so one instance must serve the whole round trip.
 */
package com.zalrivo.dhscs.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zalrivo.aframework.utils.ImageUtil;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.GlobalData.RequestCodeCamera;
import com.zalrivo.dhscs.main.ImageActivity;
import com.zalrivo.dhscs.util.Alert;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageProvider {

	public final int PIC_CROP = 2;
	public final static int SOURCE_ALBUM = 1;// 图片来自于相册
	public final static int SOURCE_CAMERA = 2;// 图片来自于相机

	public static final int IMAGE_WIDTH = 1200;
	public static final int IMAGE_HEIGHT = 1200;

	/**
	 * Holds the source of the last successful pick, or 0 until one succeeds; on result code 101 it
	 * decides which source reopens.
	 */
	private int imageSource;
	/**
	 * Camera output target, set by mkdirTemp.
	 */
	private Uri uri = null;
	private Uri uriImage;
	private String bitmapUrl;
	private UploadListener listener;
	private Activity activity;

	public ImageProvider(Activity act) {
		super();
		this.activity = act;
	}

	public ImageProvider(Activity act, String type) {
		super();
		this.activity = act;
	}

	public UploadListener getListener() {
		return listener;
	}

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	/**
	 * 启动系统相册
	 */
	public void openAlbum(Activity activity) {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 激活系统图库，选择一张图片
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// 开启一个带有返回值的Activity，请求码为1102（相册）
			intent.setType("image/*");
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, RequestCodeCamera.REQUEST_CODE_ALBUM);
		} else {
			Alert.showMessage(this.activity, "未检测到SD卡");
		}
	}

	/**
	 * 获取相册图片
	 */
	public String getAblumBitmap(Intent data,Context context) {
		// 从系统图库取出一张图片
		return ImageUtil.getPictureSelectedPath(data,
				(Activity) context);
	}

	/**
	 * 创建临时存储文件夹
	 */
	private void mkdirTemp() {
		// When storage is not mounted, uri keeps its previous value, so on a first call it stays
		// null and openCamera launches nothing after the message.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory()
					+ GlobalData.localTempImgDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			File file = new File(dir, GlobalData.localTempImg);
			uri = Uri.fromFile(file);
		} else {
			Alert.showMessage(activity, "未检测到SD卡");
		}
	}

	/**
	 * 打开相机拍照
	 */
	public void openCamera(Activity activity) {
		// 创建临时存储空间
		mkdirTemp();
		// 相机拍摄的照片保存到本地的临时文件中
		if (uri != null) {
			// 定义一个显示拍照界面的Intent
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the photo to the temp file instead of returning it in the result,
			// and getPathCameraImage reads it back from that location.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// 开启一个带有返回值的Activity，请求码为1101（相机）
			activity.startActivityForResult(intent, RequestCodeCamera.REQUEST_CODE_CAMERA);
		}
	}

	/**
	 * 获取拍摄图片
	 */
	public String getPathCameraImage() {
		String path = null;
		File temp = new File(Environment.getExternalStorageDirectory()
				+ GlobalData.localTempImgDir + GlobalData.localTempImg);
		try {
			// insertImage copies the temp photo into the media store and returns its content URI,
			// so each call adds a gallery entry; the DATA query turns that URI into a file path. A
			// missing temp file lands in the catch and leaves the path null.
			uriImage = Uri.parse(MediaStore.Images.Media.insertImage(
					activity.getContentResolver(), temp.getAbsolutePath(),
					null, null));
			if (uriImage != null) {
				Cursor cursor = activity.getContentResolver().query(uriImage,
						new String[]{MediaStore.Images.Media.DATA}, null,
						null, null);
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(column_index);
				cursor.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return path;
	}

	public void processResult(int requestCode, int resultCode, Intent data,
			Context context) {
		// 处理照相机拍照返回的照片
		if (requestCode == RequestCodeCamera.REQUEST_CODE_CAMERA
				&& resultCode == Activity.RESULT_OK) {
			// Any runtime failure while resolving the photo shows the load-failed message and
			// returns before the preview opens.
			try {
				bitmapUrl = getPathCameraImage();
				imageSource = SOURCE_CAMERA;
			} catch (Exception e) {
				Alert.showMessage(activity, "加载失败");
				return;
			}

			// 处理相册返回的图片
		} else if (requestCode == RequestCodeCamera.REQUEST_CODE_ALBUM
				&& resultCode == Activity.RESULT_OK) {
			try {
				uriImage = data.getData();
				// ImageUtil resolves the path from the picker result; as in the camera branch, an
				// exception stops here without a preview.
				bitmapUrl = getAblumBitmap(data,context);
				imageSource = SOURCE_ALBUM;
			} catch (Exception e) {
				Alert.showMessage(activity, "加载失败");
				return;
			}
		}

		// The preview page opens for both sources once the step above has read the image.
		if ((requestCode == RequestCodeCamera.REQUEST_CODE_CAMERA || requestCode == RequestCodeCamera.REQUEST_CODE_ALBUM)
				&& resultCode == Activity.RESULT_OK) {
			/*
			 * 查看图片页面
			 */
			Intent intent = new Intent(activity, ImageActivity.class);
			// The preview gets the file path and the source, and its result comes back to this
			// method as REQUEST_CODE_CUT.
			intent.putExtra("data", bitmapUrl);
			intent.putExtra("source", imageSource);
			activity.startActivityForResult(intent, RequestCodeCamera.REQUEST_CODE_CUT);
		}

		// 查看图片页面返回：上传完成或重新选择图片（101）
		if (requestCode == RequestCodeCamera.REQUEST_CODE_CUT) {
			if (resultCode == Activity.RESULT_OK) {
				String url = null;
				if (data != null) {
					// The preview returns the uploaded image URL in the url extra; a result with
					// no data hands null to the listener.
					url = (String) data.getExtras().get("url");
				}
				listener.onUploadComplate(url);
			} else if (resultCode == 101) {
				// imageSource still holds the earlier pick, so the user re-enters the same source;
				// any value but SOURCE_ALBUM, including the initial 0, opens the camera.
				if (imageSource == SOURCE_ALBUM) {
					openAlbum(activity);
				} else {
					openCamera(activity);
				}
			}
		}

	}

	public interface UploadListener {
		public void onUploadComplate(String src);
	}
}

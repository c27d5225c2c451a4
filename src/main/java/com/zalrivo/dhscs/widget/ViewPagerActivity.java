/*
 * Shows a list of images full screen, one per page. onCreate reads the image paths and the start
 * index from the launching Intent and builds one PhotoView per path up front. It hands these views
 * to a PagerAdapter, which loads each image into its view when the page is instantiated, and page
 * changes update the path label and an "n/total" counter. A separate save path, connectNet,
 * downloads imgPath over HTTP and has saveFile write it as a JPEG into an album directory. The
 * result goes to messageHandler as 0x1 or 0x2, and startImage builds the Intent that opens the
 * viewer.
 */
package com.zalrivo.dhscs.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrivo.aframework.view.HackyViewPager;
import com.zalrivo.aframework.view.PhotoView;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 图片放大查看
 */
public class ViewPagerActivity extends BaseActivity {

	private HackyViewPager viewPager; // 放大缩小viewpager
	private FinalBitmap fb;

	private List<String> imagePath = null;
	private String[] imagePathSmall = null;
	/**
	 * Index of the page on screen. It starts at 0 and changes only in onPageSelected, so it can
	 * differ from startPosition until the pager reports a selection.
	 */
	int currentPosition = 0;

	/**
	 * One pre-built view per entry of imagePath, in the same order; its size is the page count.
	 */
	private ArrayList<View> ViewArrayList;
	private ImagePagerAdapter imagePagerAdapter;

	public static final String IMAGE_SMALL = "image_small";// 图片路径
	public static final String IMAGE = "image";// 图片路径

	/**
	 * Key for the start page index, which onCreate reads with a default of 0.
	 */
	public static final String LOCATION = "location";// 图片

	private TextView tvPath;
	private TextView tvPage;
	private Context mContext;
	private IntentFilter filter;

	private ProgressDialog mSaveDialog = null;
	private Bitmap mBitmap;
	private String mFileName;
	private String imgPath;
	private String path;
	/**
	 * Used when external storage is mounted; otherwise saveFile uses the same folder name under
	 * the system root directory.
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/tiyujieimage/";
	private static final String ALBUM_PATH_SYSTEM = Environment
			.getRootDirectory() + "/tiyujieimage/";

	int startPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);
		mContext = this;
		fb = FinalBitmap.create(getApplicationContext());
		viewPager = (HackyViewPager) findViewById(R.id.viewpager);
		tvPath = (TextView) findViewById(R.id.tv_path);
		tvPage = (TextView) findViewById(R.id.tv_page);

		// 接收传过来的图片路径
		imagePathSmall = getIntent().getStringArrayExtra(IMAGE_SMALL);
		// A missing extra yields null here, and both values are replaced with empty containers
		// below, so the loop, the adapter and isEmpty never see null.
		imagePath = getIntent().getStringArrayListExtra(IMAGE);
		startPosition = getIntent().getIntExtra(LOCATION, 0);
		filter = new IntentFilter();
		if (imagePath == null)
			imagePath = new ArrayList<String>();
		if (imagePathSmall == null)
			imagePathSmall = new String[0];
		ViewArrayList = new ArrayList<View>();
		// A view is created for every path before any page is shown, and the adapter reuses these
		// views instead of making new ones.
		for (String url : imagePath) {
			PhotoView view = new PhotoView(getApplicationContext());
			ViewArrayList.add(view);
		}
		imagePagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(imagePagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// The counter is 1-based, so selecting index 2 of 5 pages shows 3/5.
				currentPosition = arg0;
				tvPath.setText(imagePath.get(currentPosition));
				tvPage.setText(new StringBuilder((currentPosition + 1) + "/")
						.append(ViewArrayList.size()).toString());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// This guards get(0) on an empty list, but the counter below is set regardless, so an
		// empty list shows 1/0.
		if (!imagePath.isEmpty()) {
			tvPath.setText(imagePath.get(currentPosition));
		}
		tvPage.setText(new StringBuilder((currentPosition + 1) + "/").append(
				ViewArrayList.size()).toString());
		viewPager.setCurrentItem(startPosition);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Pages are keyed by the view itself. instantiateItem adds and returns the pre-built view,
	 * isViewFromObject compares by identity, and destroyItem only detaches the view, so the same
	 * view comes back on the next instantiate.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return ViewArrayList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView imageView = (PhotoView) ViewArrayList.get(position);
			// FinalBitmap displays the full-size path each time the page is instantiated;
			// IMAGE_SMALL paths are not used here.
			fb.display(imageView, imagePath.get(position));
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg1 == arg0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Page titles are the raw paths.
			return imagePath.get(position);
		}
	}

	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both 0x1 and 0x2 dismiss the progress dialog when one exists, and any other what
			// value is ignored.
			switch (msg.what) {
			case 0x1:
				if (mSaveDialog != null) {
					mSaveDialog.dismiss();
				}
				Toast.makeText(ViewPagerActivity.this, "保存成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 0x2:
				if (mSaveDialog != null) {
					mSaveDialog.dismiss();
				}
				Toast.makeText(ViewPagerActivity.this, "保存失败",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 保存文件
	 * 
	 * @param bm
	 * @param fileName
	 * @throws IOException
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// For example, with external storage mounted and fileName "p1.jpg", the target is
		// ALBUM_PATH + "p1.jpg". File.mkdir creates only the last directory level, and the chosen
		// directory is also stored in the path field.
		boolean sdCardCheck = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardCheck) {
			path = ALBUM_PATH;
			File dirFile = new File(path);
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
		} else {
			path = ALBUM_PATH_SYSTEM;
			File dirFile = new File(path);
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
		}
		File myCaptureFile = new File(path + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		// Writes the bitmap as a JPEG at quality 80. Success (0x1) is posted only after the stream
		// is flushed and closed; on an exception the stream is closed, the file removed, and the
		// exception goes to the caller.
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} catch (Exception e) {
			myCaptureFile.delete();
			throw e;
		} finally {
			bos.close();
		}
		Message msg = new Message();
		msg.what = 0x1;
		messageHandler.sendMessage(msg);
	}

	private Runnable connectNet = new Runnable() {
		@Override
		public void run() {
			try {
				// The name is the text after the last '/', so "a/b/c.png" gives "c.png"; with no
				// '/', lastIndexOf returns -1 and the whole string is kept.
				mFileName = imgPath.substring(imgPath.lastIndexOf("/") + 1);
				InputStream in = getImageStream(imgPath);
				mBitmap = BitmapFactory.decodeStream(in);
				if (in != null) {
					in.close();
				}
				// saveFile posts 0x1 itself on success, and any exception in this block, from the
				// download or from the save, posts 0x2 instead.
				saveFile(mBitmap, mFileName);
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 0x2;
				messageHandler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	};

	/**
	 * 得到图片字节流
	 * */
	public InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// The connect timeout is in milliseconds, so 5 * 1000 is five seconds.
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		// Only HTTP 200 yields a stream, and every other status returns null to the caller.
		// Closing the returned stream releases the connection.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		conn.disconnect();
		return null;
	}

	/**
	 * 启动图片查看器
	 * 
	 * @param position
	 * @param urls
	 * @param context
	 */
	public static void startImage(int position, String[] urls, Context context) {
		// A null urls leaves the IMAGE extra unset, so the viewer opens with no pages.
		// IMAGE_SMALL is never set by this method.
		Intent intent = new Intent(context, ViewPagerActivity.class);
		// onCreate reads the image paths as a string ArrayList
		if (urls != null) {
			intent.putStringArrayListExtra(IMAGE,
					new ArrayList<String>(Arrays.asList(urls)));
		}
		// position is passed through unchanged and becomes startPosition in onCreate.
		intent.putExtra(LOCATION, position);
		context.startActivity(intent);
	}
}

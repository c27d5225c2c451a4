package com.velvimex.mutimedia;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid cells for image files: each cell shows the image at its path, scaled down.
 */
public class MediaFileAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<String> mFileList = null;

	public MediaFileAdapter(Context context, List<String> fileList) {
		mContext = context;
		mFileList = fileList;
	}

	public int getCount() {
		return mFileList != null ? mFileList.size() : 0;
	}

	public Object getItem(int position) {
		return mFileList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(160, 160));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		imageView.setImageBitmap(BitmapFactory.decodeFile(mFileList.get(position), options));
		return imageView;
	}
}

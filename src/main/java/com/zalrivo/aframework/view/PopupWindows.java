/*
 * Shows a full-screen popup at the bottom of a parent view in one of two forms: a camera, album
 * and cancel chooser, or a list of strings. Both forms go through initConfig, which inflates the
 * layout, installs it as content and shows the window at once. The chooser needs the Context to be
 * an Activity, since it launches results with startActivityForResult. The list form needs
 * setResourceId called first with a layout whose first child is a ListView. It also needs the
 * Context to implement OnPopUpWindowItemClickListener.
 */
package com.zalrivo.aframework.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrivo.aframework.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindows extends PopupWindow {

	/**
	 * parent is the anchor handed to showAtLocation, and mContext is used for inflating, resources
	 * and the casts to Activity and listener.
	 */
	public PopupWindows(Context mContext,View parent) {

		super(mContext);
		this.parent=parent;
		this.mContext = mContext;
	}

	/**
	 * These request codes reach the Activity's onActivityResult to tell camera results from album
	 * results; 1101 and 1102 equal the values in GlobalData.RequestCodeCamera.
	 */
	private static final int REQUEST_CODE_CAMERA = 1101;
	private static final int REQUEST_CODE_ALBUM = 1102;
	private static final int REQUEST_CODE_CUT = 1103;
	private Context mContext;
	private ViewGroup contentLayout;
	/**
	 * Stays 0 until setResourceId runs, and initListView inflates this id, so it must be set
	 * before that call.
	 */
	private int resourceId = 0;
	private List<String> data = new ArrayList<String>();
	private View parent;
	public static Bitmap bitmap;
	/**
	 * Inflates the given layout and shows the window immediately, so each init call both builds
	 * and displays the popup.
	 */
	void initConfig(int resourceId) {
		contentLayout = (ViewGroup) View.inflate(mContext, resourceId, null);
		contentLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
		ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.translute));
		this.setBackgroundDrawable(dw);
		// MATCH_PARENT in both directions makes the popup cover the screen, with the translucent
		// color behind the content.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		this.setContentView(contentLayout);
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Focusability is set after the window is already showing, so update() is what applies it.
		this.setFocusable(true);
		this.update();
	}

	public void initViews() {
		initConfig(R.layout.item_popupwindows);
		Button cameraButton = (Button) contentLayout.findViewById(R.id.item_popupwindows_camera);
		Button albumButton = (Button) contentLayout.findViewById(R.id.item_popupwindows_Photo);
		Button cancelButton = (Button) contentLayout.findViewById(R.id.item_popupwindows_cancel);
		// Each button dismisses the popup right after launching, and the photo comes back through
		// the Activity's onActivityResult, not through this class.
		cameraButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 调用相机启动
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_CAMERA);

				PopupWindows.this.dismiss();

			}
		});
		albumButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 从相册选取图片
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Restricts the picker to image content.
				intent.setType("image/*");
				intent.putExtra("return-data", true);
				((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_ALBUM);


				PopupWindows.this.dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PopupWindows.this.dismiss();
			}
		});
	}

	private OnPopUpWindowItemClickListener listener;

	/**
	 * The adapter reads the caller's list through this field, and the list is not copied.
	 */
	public void initListView(List<String> _data) {
		data = _data;
		initConfig(resourceId);
		// The cast throws ClassCastException when the Context does not implement the listener.
		listener = (OnPopUpWindowItemClickListener) mContext;
		// The first child of the inflated root is assumed to be the ListView.
		ListView listView = (ListView) contentLayout.getChildAt(0);
		listView.setAdapter(new PopUpWindowAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				ListAdapter adapter = (ListAdapter) adapterView.getAdapter();
				String str = (String) adapter.getItem(position);
				// The listener runs before the popup is dismissed.
				listener.onClick(str, position);
				PopupWindows.this.dismiss();
			}
		});

	}

	public void setResourceId(int _resourceId) {
		resourceId = _resourceId;
	}

	/**
	 * Backs the list with the data field: each row shows one string in tv_item.
	 */
	class PopUpWindowAdapter extends BaseAdapter {
		LayoutInflater li = LayoutInflater.from(mContext);

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A new row is inflated only when there is no recycled view; a reused row gets its
			// TextView back from the Holder stored in its tag.
			if (null == convertView) {
				holder = new Holder();
				LayoutInflater li = LayoutInflater.from(mContext);
				convertView = li.inflate(R.layout.item_popup_window, null);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.textView.setText(data.get(position));
			return convertView;
		}

		class Holder {
			TextView textView;
		}
	}
}

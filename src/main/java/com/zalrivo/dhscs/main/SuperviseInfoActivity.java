/*
 * Loads one supervision record by the ID passed in the intent and shows its fields and photos.
 * initView binds the views before asking SuperviseInfoHandler to load, and the handler replies
 * through onLoadCompleted, which fills those views or shows a network message on null. Each photo
 * becomes a thumbnail that opens ViewPagerActivity on the whole photo list at that photo's
 * position.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.SuperviseOut;
import com.zalrivo.dhscs.main.handler.SuperviseInfoHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.widget.ViewPagerActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 功能：监管详细信息
 *
 */
public class SuperviseInfoActivity extends BaseActivity implements SuperviseInfoHandler.UICallback {
	/**
	 * 参数：ID
	 */
	public static final String EXTRA_ID = "supervise_id";

	private Context mContext;
	private String superviseId;
	private TextView tvName;
	private TextView tvNumber;
	private TextView tvItemName;
	private TextView tvWeight;
	private TextView tvRemarks;
	private SuperviseInfoHandler mHandler;
	private ViewGroup layoutPhotos;

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supervise_info);
		mContext = this;
		mHandler = new SuperviseInfoHandler(mContext);
		initParams();
		initView();
		initEvent();
	}

	/**
	 * 获取传入参数,superviseId监管信息ID
	 */
	public void initParams() {
		// Null when the extra is missing; it is passed on to the handler unchanged.
		superviseId = getIntent().getStringExtra(EXTRA_ID);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.zalrivo.dhscs.main.BaseActivity#initView()
	 */
	@Override
	protected void initView() {
		setTitle(R.string.title_supervise_info);
		// 绑定控件
		tvName = (TextView) findViewById(R.id.tv_name);
		tvItemName = (TextView) findViewById(R.id.tv_item_name);
		tvNumber = (TextView) findViewById(R.id.tv_number);
		tvWeight = (TextView) findViewById(R.id.tv_weight);
		tvRemarks = (TextView) findViewById(R.id.tv_remarks);
		layoutPhotos = (ViewGroup) findViewById(R.id.layout_photos);
		// Sent after every view is bound, because onLoadCompleted writes into them.
		mHandler.onLoad(superviseId);
		super.initView();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.zalrivo.dhscs.main.BaseActivity#initEvent()
	 */
	@Override
	protected void initEvent() {
		super.initEvent();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.zalrivo.dhscs.main.handler.SuperviseInfoHandler.UICallback#onLoadCompleted
	 * (com.zalrivo.dhscs.main.bean.SuperviseOut)
	 */
	@Override
	public void onLoadCompleted(SuperviseOut supervise) {
		if (supervise == null) {
			Alert.showMessage(mContext, "网络不给力");
		} else {
			// 显示信息
			tvName.setText(supervise.getCustomerName());
			tvItemName.setText(supervise.getItemName());
			tvNumber.setText(supervise.getMblNum());
			tvRemarks.setText(supervise.getContent());
			// Appending "" makes the argument a String, so setText shows the weight as text.
			tvWeight.setText(supervise.getWeight() + "");
			// 显示图片
			if (supervise.getPhotos() != null) {
				// A comma-separated value such as "a.jpg,b.jpg" gives two photos; String.split
				// drops trailing empty parts, so a trailing comma adds none.
				String[] pictures = supervise.getPhotos().split(",");
				// One list is shared by every thumbnail's listener; it is filled during the loop,
				// so by the time any photo is tapped it holds all of them.
				final ArrayList<String> pictureList = new ArrayList<String>();
				// Clears thumbnails from an earlier load so they are not shown twice.
				layoutPhotos.removeAllViews();
				for (int i = 0; i < pictures.length; i++) {
					// Final copy of the loop index, captured so each listener opens the pager at
					// its own photo.
					final int index = i;
					pictureList.add(pictures[i]);
					View view = LayoutInflater.from(mContext).inflate(R.layout.commodity_picture, null);
					layoutPhotos.addView(view);
					ImageView ivPicture = (ImageView) view.findViewById(R.id.iv_picture);
					FinalBitmap fb = FinalBitmap.create(mContext);
					fb.display(ivPicture, pictures[i]);
					// 图片点击事件
					ivPicture.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, ViewPagerActivity.class);
							intent.putStringArrayListExtra("image", pictureList);
							intent.putExtra("location", index);
							startActivity(intent);
						}
					});
				}
			}
		}
	}
}

/*
 * Shows one supply post, with its author, address, counts, photos and replies, and lets a
 * logged-in user post a reply to it. onCreate gets the input method service, creates
 * SupplyInfoHandler and reads the post ID before initView, which binds the views and requests the
 * post; onGetSupplyCompleted passes it to showInfo. btnSubmit, or tapping another user's reply,
 * opens the reply panel; btnMsg sends the text through onAdd, and onAddCompleted reloads the post
 * on success. isShow and the visibility of the bottom bar and reply panel change together in every
 * open and close path, including the back key.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.SupplyReplyAdapter;
import com.zalrivo.dhscs.login.handler.ConfigHandler;
import com.zalrivo.dhscs.main.bean.SupplyOut;
import com.zalrivo.dhscs.main.bean.SupplyReplyIn;
import com.zalrivo.dhscs.main.bean.SupplyReplyOut;
import com.zalrivo.dhscs.main.handler.SupplyInfoHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.widget.MListView;
import com.zalrivo.dhscs.widget.ViewPagerActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 功能：供应信息详情
 *
 */
public class SupplyInfoActivity extends BaseActivity implements SupplyInfoHandler.UICallback {
	/**
	 * 参数ID
	 */
	public static final String EXTRA_ID = "extra_id";

	private Context mContext;
	private ImageView ivIcon;
	private TextView tvName;
	private TextView tvTitle;
	private TextView tvAddress;
	private TextView tvDate;
	private TextView tvContent;
	private TextView tvCheck;
	private TextView tvReply;
	private ViewGroup layoutPhotos;

	private SupplyInfoHandler mHandler;
	/** 供应信息ID */
	private String supplyId;
	private EditText etMsg;
	private MListView listview;
	private View layoutBottom;
	private View layoutReply;
	private Button btnSubmit;
	private Button btnMsg;
	private InputMethodManager imm;
	/**
	 * True while the reply panel is shown in place of the bottom bar; onKeyDown reads it to decide
	 * whether back closes the panel or the screen.
	 */
	private boolean isShow;

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supply_info);
		// Fetched before initEvent because every open and close path uses it to show or hide the
		// keyboard.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mContext = this;
		mHandler = new SupplyInfoHandler(mContext);
		getData();
		initView();
		initEvent();
	}

	/**
	 * 获取传入参数
	 */
	public void getData() {
		// ID传入参数
		supplyId = getIntent().getStringExtra(EXTRA_ID);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.zalrivo.dhscs.main.BaseActivity#initView()
	 */
	@Override
	protected void initView() {
		setTitle(R.string.title_supply_info);
		// 绑定控件
		btnMsg = (Button) findViewById(R.id.btn_msg);
		ivIcon = (ImageView) findViewById(R.id.iv_user_icon);
		tvName = (TextView) findViewById(R.id.tv_user_name);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvDate = (TextView) findViewById(R.id.tv_datetime);
		tvReply = (TextView) findViewById(R.id.tv_reply);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvCheck = (TextView) findViewById(R.id.tv_check);
		layoutBottom = findViewById(R.id.layout_bottom);
		layoutReply = findViewById(R.id.layout_reply);
		listview = (MListView) findViewById(R.id.listview);
		etMsg = (EditText) findViewById(R.id.et_message);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		layoutPhotos = (ViewGroup) findViewById(R.id.layout_photos);
		// Without a login the send button is hidden, so the post path in btnMsg's listener can't
		// be triggered.
		if (!ConfigHandler.getInstance().isLogin()) {
			btnMsg.setVisibility(View.GONE);
		}
		mHandler.onGetSupply(supplyId);
		super.initView();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.zalrivo.dhscs.main.BaseActivity#initEvent()
	 */
	@Override
	protected void initEvent() {
		// 留言事件
		btnMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button closes the reply panel and keyboard, then sends what is in the box.
				// An empty box sends nothing; the box is cleared after a successful post.
				if (TextUtil.isEmpty(etMsg.getText().toString())) {
					Alert.showMessage(mContext, "请输入留言内容");
					return;
				}
				// The panel and keyboard close only after the empty check, so an empty send leaves
				// the panel open for typing.
				layoutBottom.setVisibility(View.VISIBLE);
				layoutReply.setVisibility(View.GONE);
				isShow = false;
				imm.hideSoftInputFromWindow(layoutReply.getWindowToken(), 0);
				// 提交事件
				String content = etMsg.getText().toString();
				SupplyReplyIn reply = new SupplyReplyIn();
				reply.setSupplyId(supplyId);
				reply.setContent(content);
				mHandler.onAdd(reply);
			}
		});
		// 显示留言输入框
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the panel sets isShow first so the back key will close it again.
				isShow = true;
				etMsg.requestFocus();
				layoutBottom.setVisibility(View.GONE);
				layoutReply.setVisibility(View.VISIBLE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		// 点击留言进行回复
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!ConfigHandler.getInstance().isLogin()) {
					Alert.showMessage(mContext, "请先登录");
					return;
				}
				ListAdapter adapter = listview.getAdapter();
				SupplyReplyOut reply = (SupplyReplyOut) adapter.getItem(position);
				// Tapping one's own reply does nothing; only a reply whose user ID differs from
				// GlobalData.userId opens the panel.
				if (reply.getUserId().equals(GlobalData.userId)) {
					return;
				}

				isShow = true;
				etMsg.requestFocus();
				// Prefills the reply target; for a name "A" the box holds "回复A:", 4 characters,
				// and setSelection(4) puts the cursor after them.
				etMsg.setText("回复" + reply.getName() + ":");
				etMsg.setSelection(etMsg.getText().toString().length());
				layoutBottom.setVisibility(View.GONE);
				layoutReply.setVisibility(View.VISIBLE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		super.initEvent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the panel is open: it hides the keyboard and panel and
		// restores the bottom bar; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShow) {
			isShow = false;
			imm.hideSoftInputFromWindow(layoutReply.getWindowToken(), 0);
			layoutReply.setVisibility(View.GONE);
			layoutBottom.setVisibility(View.VISIBLE);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 显示供应信息详情
	 * 
	 * @param supplyInfo
	 */
	public void showInfo(SupplyOut supplyInfo) {
		LayoutInflater li = LayoutInflater.from(mContext);
		// 设置头像
		FinalBitmap fb = FinalBitmap.create(mContext);
		fb.display(ivIcon, supplyInfo.getIcon(), true);
		tvName.setText(supplyInfo.getName());
		tvTitle.setText(supplyInfo.getTitle());

		// Joins city and address with a space: "X" and "Y" give "X Y", only "Y" gives " Y" with a
		// leading space, and neither gives an empty string.
		String address = "";
		if (!TextUtil.isEmpty(supplyInfo.getCityName())) {
			address = supplyInfo.getCityName();
		}
		if (!TextUtil.isEmpty(supplyInfo.getAddress())) {
			address += " " + supplyInfo.getAddress();
		}
		tvAddress.setText(address);
		// Date and short time both come from the last modify time, joined by a space.
		tvDate.setText(DateUtil.getDateString(supplyInfo.getModifyTime()) + " " + DateUtil.getShortTime(supplyInfo.getModifyTime()));
		tvCheck.setText("浏览量 " + supplyInfo.getLookCount());
		tvReply.setText("留言 " + supplyInfo.getReplyCount());
		tvContent.setText(supplyInfo.getContent());
		if (!TextUtil.isEmpty(supplyInfo.getPhotos())) {
			String[] images = supplyInfo.getPhotos().split(",");
			// Old thumbnails are cleared because a successful post reloads the post and calls
			// showInfo again.
			layoutPhotos.removeAllViews();
			for (int i = 0; i < images.length; i++) {
				View view = li.inflate(R.layout.commodity_picture, null);
				layoutPhotos.addView(view);
				final ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_picture);
				fb.display(ivPhoto, images[i]);
				// The index is stored on the view and read back in the listener to choose the
				// pager's starting photo.
				ivPhoto.setTag(i);
				// 图片点击事件
				final ArrayList<String> pictures = new ArrayList<String>();
				for (String picture : images) {
					pictures.add(picture);
				}
				ivPhoto.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, ViewPagerActivity.class);
						intent.putStringArrayListExtra("image", pictures);
						intent.putExtra("location", ((Integer) ivPhoto.getTag()).intValue());
						startActivity(intent);
					}
				});
			}
		}
		// 显示留言
		if (supplyInfo.getReplys() != null) {
			SupplyReplyAdapter adapter = new SupplyReplyAdapter(mContext, supplyInfo.getReplys());
			listview.setAdapter(adapter);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.zalrivo.dhscs.main.handler.SupplyInfoHandler.UICallback#onAddCompleted
	 * (boolean)
	 */
	@Override
	public void onAddCompleted(boolean isSuccess) {
		if (isSuccess) {
			Alert.showMessage(mContext, "留言成功");
			etMsg.setText(null);
			// The post is fetched again so the new reply appears through showInfo; on failure the
			// typed text stays in the box.
			mHandler.onGetSupply(supplyId);
		} else {
			Alert.showMessage(mContext, "留言失败");
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.zalrivo.dhscs.main.handler.SupplyInfoHandler.UICallback#onGetSupplyCompleted
	 * (com.zalrivo.dhscs.main.bean.SupplyOut)
	 */
	@Override
	public void onGetSupplyCompleted(SupplyOut supply) {
		// A null post leaves the views as they were and only shows a load-failed message.
		if (supply == null) {
			Alert.showMessage(mContext, "数据加载失败");
		} else {
			showInfo(supply);
		}
	}
}

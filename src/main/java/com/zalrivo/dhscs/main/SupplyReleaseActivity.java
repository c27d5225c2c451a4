/*
 * Collects a new supply post and sends it through SupplyActionHandler. The type and variety lists
 * arrive later from ConfigHandler in onLoadCompleted. Each picker click sets dialogFlag before
 * opening the dialog, so onClick(int) knows which field the chosen index belongs to. The city
 * comes back through onActivityResult, and pictures go through ImageProvider and arrive in
 * onUploadComplate. submit checks the fields in a fixed order before building a SupplyIn, and
 * onActionCompleted reacts only to the add action.
 */
package com.zalrivo.dhscs.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.aframework.view.OnPopUpWindowItemClickListener;
import com.zalrivo.aframework.view.PopupWindows;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.SupplyPictureAdapter;
import com.zalrivo.dhscs.dlg.CommonStringDialog;
import com.zalrivo.dhscs.login.handler.ConfigHandler;
import com.zalrivo.dhscs.main.bean.CodeBean;
import com.zalrivo.dhscs.main.bean.PinnedItemBean;
import com.zalrivo.dhscs.main.bean.SupplyIn;
import com.zalrivo.dhscs.main.handler.SupplyActionHandler;
import com.zalrivo.dhscs.provider.ImageProvider;
import com.zalrivo.dhscs.util.Alert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发布供求信息 (302): title, type and variety from the cached codes, city from
 * CityChooseActivity, address, description and up to GlobalData.MAX_PICTURE_NUM uploaded
 * pictures. On success the supply lists are told to refresh through the refresh broadcast.
 */
public class SupplyReleaseActivity extends BaseActivity implements
		SupplyActionHandler.UICallback, ConfigHandler.UICallback,
		CommonStringDialog.OnDialogItemClickListener, ImageProvider.UploadListener,
		OnPopUpWindowItemClickListener {

	/**
	 * onActivityResult checks this code before the camera, album and crop codes, so if it matched
	 * one of them an image result would go to the city branch.
	 */
	private static final int REQ_CITY = 201;

	private Context mContext;
	private SupplyActionHandler mHandler;
	private EditText etTitle;
	private EditText etAddress;
	private EditText etContent;
	private TextView tvType;
	private TextView tvVariety;
	private TextView tvCity;
	private View layoutType;
	private View layoutVariety;
	private View layoutCity;
	private View layoutMain;
	private GridView gvPicture;
	private Button btnSubmit;

	private SupplyPictureAdapter adapter;
	/** URLs of the uploaded pictures, shared with the adapter. */
	private List<String> pictures = new ArrayList<String>();
	private List<CodeBean> types;
	private List<CodeBean> varieties;
	/** 0 type dialog, 1 variety dialog: tells onClick(int) which code was picked. */
	private int dialogFlag;
	/**
	 * type and variety are null until a code is picked and again after the choice is cleared, and
	 * submit refuses to send while either is null.
	 */
	private Integer type;
	private Integer variety;
	/**
	 * cityCode and cityName are set together from the chosen city and cleared together when the
	 * choice is cancelled.
	 */
	private String cityCode;
	private String cityName;

	private String[] camera;
	private ImageProvider mImageProvider;
	private PopupWindows mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supply_release);
		mContext = this;
		mHandler = new SupplyActionHandler(mContext);
		// 弹出窗口上显示的文字: camera, album
		camera = getResources().getStringArray(R.array.get_image);
		initView();
		initEvent();
	}

	@Override
	protected void initView() {
		setTitle("发布供求");
		layoutMain = findViewById(R.id.layout_main);
		etTitle = (EditText) findViewById(R.id.et_title);
		etAddress = (EditText) findViewById(R.id.et_address);
		etContent = (EditText) findViewById(R.id.et_content);
		tvType = (TextView) findViewById(R.id.tv_type);
		tvVariety = (TextView) findViewById(R.id.tv_variety);
		tvCity = (TextView) findViewById(R.id.tv_city);
		layoutType = findViewById(R.id.layout_type);
		layoutVariety = findViewById(R.id.layout_variety);
		layoutCity = findViewById(R.id.layout_city);
		gvPicture = (GridView) findViewById(R.id.gv_picture);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		adapter = new SupplyPictureAdapter(mContext, pictures);
		gvPicture.setAdapter(adapter);
		// Type and variety names come from the codes cached by 009.
		ConfigHandler.getInstance().getCodes(mContext, this);
		super.initView();
	}

	@Override
	protected void initEvent() {
		layoutType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag must be set before the dialog opens, because onClick(int) reads it to
				// decide whether the index is a type or a variety.
				dialogFlag = GlobalData.DialogStringType.STRING_TYPE;
				onGetNames(types, tvType);
			}
		});
		layoutVariety.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogFlag = GlobalData.DialogStringType.STRING_VARIETY;
				onGetNames(varieties, tvVariety);
			}
		});
		layoutCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CityChooseActivity.class);
				// The current city is preselected there; deselecting it comes back as cancelled.
				intent.putExtra(CityChooseActivity.EXTRA_CITY, cityCode);
				startActivityForResult(intent, REQ_CITY);
			}
		});
		gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// A tap on the cell the adapter reports as the add item opens the picker only
				// while fewer than MAX_PICTURE_NUM pictures are held; a tap on a picture asks
				// before removing it.
				if (adapter.isShowAddItem(position)) {
					if (pictures.size() >= GlobalData.MAX_PICTURE_NUM) {
						Alert.showMessage(mContext, "最多上传" + GlobalData.MAX_PICTURE_NUM + "张图片");
					} else {
						getImage();
					}
				} else {
					Alert.showDialog(mContext, "删除", "确定要删除这张图片？", "确定", "取消", true,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Only a which value of 1 removes the picture; any other value
									// leaves the grid as it is.
									if (which == 1) {
										adapter.removePictures(position);
									}
								}
							});
				}
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		super.initEvent();
	}

	/** Opens the camera / album choice; the picture comes back through onUploadComplate. */
	private void getImage() {
		// The provider is created on the first tap and reused after that, but a new popup is built
		// on every tap.
		if (mImageProvider == null) {
			mImageProvider = new ImageProvider(this);
			mImageProvider.setListener(this);
		}
		mPopupWindow = new PopupWindows(mContext, layoutMain);
		mPopupWindow.setResourceId(R.layout.pupup_view);
		mPopupWindow.initListView(Arrays.asList(camera));
	}

	/** Shows a name picker for the codes; nothing happens before they are loaded. */
	private void onGetNames(List<CodeBean> codes, TextView view) {
		// The codes are null until onLoadCompleted stores them, and they stay null if it reports a
		// failure.
		if (codes != null && codes.size() > 0) {
			String[] names = new String[codes.size()];
			for (int i = 0; i < codes.size(); i++) {
				names[i] = codes.get(i).getName();
			}
			CommonStringDialog dlg = new CommonStringDialog(mContext, view, names, this);
			dlg.show();
		}
	}

	private void submit() {
		String title = etTitle.getText().toString().trim();
		String content = etContent.getText().toString().trim();
		// The checks run in order and only the first missing field is reported; the address and
		// the pictures are optional.
		if (TextUtil.isEmpty(title)) {
			Alert.showMessage(mContext, "请输入标题");
		} else if (type == null) {
			Alert.showMessage(mContext, "请选择品类");
		} else if (variety == null) {
			Alert.showMessage(mContext, "请选择品种");
		} else if (TextUtil.isEmpty(cityCode)) {
			Alert.showMessage(mContext, "请选择城市");
		} else if (TextUtil.isEmpty(content)) {
			Alert.showMessage(mContext, "请输入描述");
		} else {
			SupplyIn supplyIn = new SupplyIn();
			supplyIn.setTitle(title);
			supplyIn.setType(type);
			supplyIn.setVariety(variety);
			supplyIn.setCity(cityCode);
			supplyIn.setCityName(cityName);
			supplyIn.setAddress(etAddress.getText().toString().trim());
			supplyIn.setContent(content);
			// Picture URLs travel as one comma-separated string, as SupplyOut.getPhotos returns them.
			StringBuilder photos = new StringBuilder();
			for (String picture : pictures) {
				// A separator goes before every URL except the first, so uploads a and b become
				// a,b, and no pictures give an empty string.
				if (photos.length() > 0) {
					photos.append(",");
				}
				photos.append(picture);
			}
			supplyIn.setPhotos(photos.toString());
			// The result arrives later in onActionCompleted.
			mHandler.onAdd(supplyIn);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The city request is checked first; any other request code goes to ImageProvider only
		// once a picture choice has created it.
		if (requestCode == REQ_CITY) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				PinnedItemBean item = (PinnedItemBean) data
						.getSerializableExtra(CityChooseActivity.EXTRA_CITY);
				// A result without the extra leaves the previous city unchanged.
				if (item != null) {
					cityCode = item.getCode();
					cityName = item.getName();
					tvCity.setText(cityName);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// As on the supply tab, a cancelled choice clears the city.
				cityCode = null;
				cityName = null;
				tvCity.setText(null);
			}
		} else if (mImageProvider != null) {
			switch (requestCode) {
			case GlobalData.RequestCodeCamera.REQUEST_CODE_CAMERA:
			case GlobalData.RequestCodeCamera.REQUEST_CODE_ALBUM:
			case GlobalData.RequestCodeCamera.REQUEST_CODE_CUT:
				mImageProvider.processResult(requestCode, resultCode, data, mContext);
				break;
			}
		}
		// super runs for every request code, after the handling here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onUploadComplate(String url) {
		// The waiting dialog is hidden whether the upload failed or succeeded.
		Alert.hideWaiting(mContext);
		if (TextUtil.isEmpty(url)) {
			Alert.showMessage(mContext, "图片上传失败");
		} else if (pictures.size() < GlobalData.MAX_PICTURE_NUM) {
			pictures.add(url);
			adapter.setPictures(pictures);
		}
	}

	/** Camera / album popup: positions follow R.array.get_image. */
	@Override
	public void onClick(String item, int position) {
		// Positions other than 0 and 1 do nothing.
		switch (position) {
		case 0:
			mImageProvider.openCamera(this);
			break;
		case 1:
			mImageProvider.openAlbum(this);
			break;
		}
	}

	/** Type / variety dialog; CommonStringDialog.VALUE_NULL clears the choice. */
	@Override
	public void onClick(int which) {
		Integer code = null;
		List<CodeBean> codes = dialogFlag == GlobalData.DialogStringType.STRING_TYPE ? types : varieties;
		// With three types, for example, which 1 stores the second type's code parsed as an
		// integer; VALUE_NULL, an index past the end or a missing list leave code null, which
		// clears the field.
		if (which != CommonStringDialog.VALUE_NULL && codes != null && which < codes.size()) {
			code = Integer.parseInt(codes.get(which).getCode());
		}
		if (dialogFlag == GlobalData.DialogStringType.STRING_TYPE) {
			type = code;
		} else {
			variety = code;
		}
	}

	@Override
	public void onLoadCompleted(List<CodeBean> types, List<CodeBean> varieties,
			List<CodeBean> cities) {
		// If either list is missing, a message is shown and any lists stored earlier are kept;
		// types and varieties are only stored together.
		if (types == null || varieties == null) {
			Alert.showMessage(mContext, "数据加载失败");
			return;
		}
		this.types = types;
		this.varieties = varieties;
	}

	@Override
	public void onActionCompleted(boolean isSuccess, int action) {
		// Results of any other action that reach this callback are ignored.
		if (action != SupplyActionHandler.ADD_ACTION) {
			return;
		}
		if (isSuccess) {
			// MainActivity's RefreshReceiver passes REFRESH_ADD_SUPPLY on to the supply lists.
			Intent intent = new Intent(GlobalData.REFRESH_ACTION);
			intent.putExtra(GlobalData.REFRESH_PARAMS, GlobalData.RefreshType.REFRESH_ADD_SUPPLY);
			sendBroadcast(intent);
			Alert.showMessage(mContext, "发布成功");
			// The screen closes only on success, so after a failed post the user's input is still
			// there for another try.
			finish();
		} else {
			Alert.showMessage(mContext, "发布失败");
		}
	}
}

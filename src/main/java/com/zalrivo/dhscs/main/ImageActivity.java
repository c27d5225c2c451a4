/*
 * Lets the user crop an image read from a path given in the intent, preview the crop and upload it
 * as a JPEG, returning the uploaded file's URL. The cut button crops and scales on a worker
 * thread. A main-thread step then recycles the source bitmap, compresses the crop into bmBytes and
 * swaps the cropper for the preview and the submit button. Submit hands bmBytes to a FileUploader,
 * whose callbacks finish the activity with RESULT_OK and the URL or show an error message. The
 * reload button instead ends the activity with RESULT_RELOAD.
 */
package com.zalrivo.dhscs.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrivo.aframework.network.FileUploader;
import com.zalrivo.aframework.network.NetFactory;
import com.zalrivo.aframework.utils.ImageUtil;
import com.zalrivo.aframework.view.cropper.CropImageView;
import com.zalrivo.aframework.view.cropper.CropperFrame;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.provider.ImageProvider;
import com.zalrivo.dhscs.util.Alert;

import java.io.ByteArrayOutputStream;

public class ImageActivity extends BaseActivity implements FileUploader.UploadListener {

	public static final String EXTRA_DATA = "data";
	public static final String EXTRA_SOURCE = "source";
	public static final String EXTRA_BITMAP = "bitmap";
	/**
	 * Result code set by the reload button; it carries no data intent.
	 */
	public static final int RESULT_RELOAD = 101;

	private CropImageView civSrc;
	private ImageView ivPreview;
	// 保存需要切割的图片
	private Bitmap bitmap;
	private Button btnCut;
	private Button btnSubmit;
	private Context mContext;
	private Button btnReload;
	private CropperFrame cropBox;
	// 裁剪过的图片
	private Bitmap cropBitmap;
	// 图片来源
	private int source;
	// 是否裁剪
	private boolean isClip = true;
	private String bitmapUrl;
	private Handler handler;
	/**
	 * JPEG bytes of the cropped image at quality 100; the cut step fills them and submit uploads
	 * them, and they are null before a cut.
	 */
	byte[] bmBytes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.common_picture);
		handler = new Handler();
		initParams();
		initView();
		initEvent();
	}

	private void initParams() {
		// The source extra is unboxed directly, so it must be present as an Integer.
		source = (Integer) getIntent().getExtras().get(EXTRA_SOURCE);
		bitmapUrl = getIntent().getStringExtra(EXTRA_DATA);
	}

	@Override
	protected void initView() {
		cropBox = (CropperFrame) findViewById(R.id.crop_box);
		btnReload = (Button) findViewById(R.id.btn_reload);
		btnCut = (Button) findViewById(R.id.btn_cut);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		civSrc = (CropImageView) findViewById(R.id.src_pic);
		try {
			// Any read or decode failure is rethrown unchecked, so onCreate ends with that
			// exception.
			bitmap = ImageUtil.byteToBitmap(ImageUtil.readStream(bitmapUrl));
			civSrc.setImageBitmap(bitmap);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		ivPreview = (ImageView) findViewById(R.id.preview);
		
		// Submit stays hidden until a crop has filled bmBytes.
		btnSubmit.setVisibility(View.GONE);
		
		// 1: image picked from the album
		if(source == ImageProvider.SOURCE_ALBUM){
			btnReload.setText("重新选择");
		}else{
			btnReload.setText("重新拍摄");
		}
		
		setTitle(R.string.title_image);
		super.initView();
	}

	@Override
	protected void initEvent() {
		getFuncButton2().setText("编辑图片");
		getFuncButton2().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap turns the crop frame off or back on, and the button label alternates
				// between two texts.
				if(isClip){
					isClip = false;
					cropBox.setCrop(false);
					getFuncButton2().setText("继续裁剪");
				}else{
					isClip = true;
					cropBox.setCrop(true);
					getFuncButton2().setText("编辑图片");
				}
			}
		});
		btnReload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity ends at once with RESULT_RELOAD and no data intent.
				setResult(RESULT_RELOAD);
				finish();
			}
		});

		btnCut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The waiting dialog stays up until the posted main-thread step hides it.
				Alert.showWaiting(mContext);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Cropping and scaling run off the main thread. The source bitmap is
						// recycled on the main thread once civSrc no longer draws it.
						cropBitmap = ImageUtil.comp(civSrc.getCroppedImage(), ImageProvider.IMAGE_WIDTH, ImageProvider.IMAGE_HEIGHT);
						// View and bitmap changes go through handler, which was created on the
						// main thread in onCreate.
						handler.post(new Runnable() {
							@Override
							public void run() {
								Alert.hideWaiting(mContext);
								// Drops the source bitmap from the view before recycling it.
								civSrc.setImageBitmap(null);
								bitmap.recycle();
								bitmap = null;
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								// bmBytes is what submit later uploads, so it is set before the
								// submit button is shown below.
								cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100,baos);
								bmBytes = baos.toByteArray();
								
								// From here only the preview and the submit button remain, and the
								// cut button is hidden for the rest of this activity.
								civSrc.setVisibility(View.GONE);
								cropBox.setVisibility(View.GONE);
								ivPreview.setImageBitmap(cropBitmap);
								ivPreview.setVisibility(View.VISIBLE);
								btnCut.setVisibility(View.GONE);
								btnSubmit.setVisibility(View.VISIBLE);
							}
						});

					}
				}).start();

			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a known upload URL nothing is sent and only a message is shown.
				if(GlobalData.resourceUrl == null){
					Alert.showMessage(mContext, "网络状况不好~");
				}else{
					Alert.showWaiting(mContext);
					FileUploader uploader = NetFactory.getUploader(ImageActivity.this);
					uploader.setServerUrl(GlobalData.resourceUrl);
					// Uploads under the name face with a jpg extension; the waiting dialog is
					// hidden later by onComplate or onError.
					uploader.upload(bmBytes, "face", "jpg");
					btnSubmit.setText("上传中...");
				}
			}
		});

		super.initEvent();
	}
	
	@Override
	public void onStart(long totalSize) {
		
	}
	
	@Override
	public void onUploading(int progress) {
		
	}

	@Override
	protected void onDestroy() {
		// The crop bitmap is recycled here; the source bitmap was already recycled by the cut step
		// if it ran.
		clearCropBitmap();
		civSrc.setImageBitmap(null);
		ivPreview.setImageBitmap(null);
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * The field is nulled after recycling, so a second call does nothing.
	 */
	public void clearCropBitmap(){
		if(cropBitmap != null){
			cropBitmap.recycle();
			cropBitmap = null;
		}
	}
	
	@Override
	public void onComplate(String filePath, String url) {
		// Returns the uploaded file's URL to the caller under the key url with RESULT_OK, then
		// closes.
		Alert.hideWaiting(mContext);
		Intent data = new Intent();
		data.putExtra("url", url);
		setResult(Activity.RESULT_OK, data);
		finish();
	}
	
	@Override
	public void onError(String filePath) {
		// Only the waiting dialog is hidden and a message shown; bmBytes is kept, so submit can be
		// tapped again.
		Alert.hideWaiting(mContext);
		Alert.showMessage(mContext, "切换失败");
	}
}

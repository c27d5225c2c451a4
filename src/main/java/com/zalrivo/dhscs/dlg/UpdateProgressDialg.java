/*
 * Shows download progress as a bar plus a percentage text in a dialog that cannot be cancelled. A
 * single static instance is shared through getInstance, and setProgress updates both views
 * together.
 */
package com.zalrivo.dhscs.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrivo.dhscs.R;

public class UpdateProgressDialg extends Dialog {
	
	
	public static UpdateProgressDialg dlg;
	private ProgressBar progressBar;
	private TextView tvTips;
	
	/**
	 * One shared instance, built again when a caller passes another context, so it shows on the
	 * latest caller's window and no longer holds an earlier activity.
	 */
	public static UpdateProgressDialg getInstance(Context context) {
		// The dialog's own context wraps the one passed in, so its base context is compared; the
		// cast assumes getContext returns a ContextWrapper.
		if (dlg == null || ((ContextWrapper) dlg.getContext()).getBaseContext() != context) {
			dlg = new UpdateProgressDialg(context);
		}
		return dlg;
	}

	public UpdateProgressDialg(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.common_progress_dlg);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = context.getResources().getDimensionPixelSize(R.dimen.alert_dialog_width);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		progressBar = (ProgressBar)findViewById(R.id.progress_bar);
		tvTips = (TextView)findViewById(R.id.tv_tip);
		progressBar.setProgress(0);
		tvTips.setText("已下载0%");
	}
	
	/**
	 * Takes a percentage: 42 sets the bar to 42 and the text to 已下载42%.
	 */
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
		tvTips.setText("已下载" + progress + "%");
	}

}

/*
 * Asks for a company name in a dialog that neither the back key nor an outside touch can cancel,
 * and hands any non-empty entry to the hosting context. The context must implement
 * OnDialogButtonClickListener, because the constructor casts it to that type. onClick never
 * dismisses the dialog, so it stays open after a submit.
 */
package com.zalrivo.dhscs.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.util.Alert;

public class EditDialog extends Dialog implements View.OnClickListener {

	private EditText etName;

	private OnDialogButtonClickListener listener;
	private Context context;
	public EditDialog(Context context, String title, String btnTxt) {
		super(context, R.style.dialog);
		setContentView(R.layout.dlg_enter_comp_name);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.context = context;
		// Throws ClassCastException if the context does not implement the interface.
		listener = (OnDialogButtonClickListener) context;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Fixed width from a dimension resource, with the height following the content.
		lp.width = context.getResources().getDimensionPixelSize(R.dimen.alert_dialog_width);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		TextView tvTitle = (TextView)findViewById(R.id.title);
		if (title != null) {
			tvTitle.setText(title);
		}
		etName = (EditText)findViewById(R.id.et_name);
		Button btnOk = (Button) findViewById(R.id.btn_ok);
		if (btnTxt != null) {
			btnOk.setText(btnTxt);
		}
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = etName.getText().toString();
		// Empty input shows a prompt message instead and leaves the dialog open.
		if (!TextUtil.isEmpty(name)) {
			listener.onDialogButtonClickListener(name);
			return ;
		}
		Alert.showMessage(context, "请输入公司名");
	}
	
	/**
	 * 回调接口
	 */
	public interface OnDialogButtonClickListener {
		void onDialogButtonClickListener(String etName);
	}

}

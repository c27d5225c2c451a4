/*
 * Lets the user pick one string from an array on a wheel, writes the choice into an optional
 * TextView and reports the chosen index to a listener. The wheel opens on the TextView's current
 * text, or on the first array entry when there is no text. OK passes the wheel's current index,
 * and Clear passes VALUE_NULL and empties the TextView. Both buttons then close the dialog.
 */
package com.zalrivo.dhscs.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.aframework.view.WheelView;
import com.zalrivo.aframework.view.wheelview.ArrayWheelAdapter;
import com.zalrivo.dhscs.R;

/**
 * Description:字符串选择对话框
 */
public class CommonStringDialog extends Dialog implements
		android.view.View.OnClickListener {
	
	/**
	 * Index sent to the listener by Clear, outside the range of array positions.
	 */
	public static final int VALUE_NULL = -1;
	private Button btn_ok;
	private Button btn_clear;
	private WheelView wvStr;
	private TextView view;
	OnDialogItemClickListener listener;
	
	public CommonStringDialog(Context context,TextView result,String[] strs, OnDialogItemClickListener listener) {
		super(context, R.style.dialog);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_common_string);
		this.listener = listener;
		this.view = result;
		btn_ok = (Button) this.findViewById(R.id.btn_ok);
		btn_clear = (Button) this.findViewById(R.id.btn_clear);
		btn_ok.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		
		String value = null;
		if (view != null) {
			// Appending "" turns the CharSequence into a String.
			value = view.getText() + "";
		}
		wvStr = (WheelView) findViewById(R.id.wv_date);
		wvStr.setVisibleItems(7);
		wvStr.setAdapter(new ArrayWheelAdapter<String>(strs));
		// With no current text the wheel starts on strs[0], so strs needs at least one entry.
		if(TextUtil.isEmpty(value)){
			wvStr.setCurrentValue(strs[0]);
		}else{
			wvStr.setCurrentValue(value);
		}
	}



	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_ok:
			if(view != null){
				if(wvStr.getCurrentItem() >= 0){
					view.setText(wvStr.getCurrentValue());
				}else{
					view.setText(null);
				}
			}
			// Called even when result is null, so a listener must always be supplied.
			listener.onClick(wvStr.getCurrentItem());
			break;
		case R.id.btn_clear:
			listener.onClick(VALUE_NULL);
			if(view != null){
				view.setText(null);
			}
			break;

		default:
			break;
		}
		this.dismiss();
	}
	
	/**
	 * Receives the selected wheel index, or VALUE_NULL after Clear.
	 */
	public interface OnDialogItemClickListener{
		public void onClick(int which);
	}

}

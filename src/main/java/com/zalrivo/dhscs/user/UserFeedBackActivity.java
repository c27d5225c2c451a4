/*
 * Collects feedback text and a contact string and hands them to FeedBackHandler when submit is
 * tapped. It then waits for the onAddCompleted callback. The waiting indicator shown on submit is
 * hidden by that callback, which closes the screen on success and keeps it open with the text
 * intact on failure.
 */
package com.zalrivo.dhscs.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.BaseActivity;
import com.zalrivo.dhscs.user.handler.FeedBackHandler;
import com.zalrivo.dhscs.util.Alert;

public class UserFeedBackActivity extends BaseActivity implements FeedBackHandler.UICallback{
	private EditText etContact;
	private EditText etContent;

	private FeedBackHandler mHandler;
	private Context mContext;

	private Button btnSubmit;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
		// The handler receives this activity as its UI callback, so results come back through
		// onAddCompleted.
		mHandler = new FeedBackHandler(this);
		mContext = this;
		initView();
		initEvent();
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_user_feed_back);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		etContact = (EditText) findViewById(R.id.et_contact);
		etContent = (EditText) findViewById(R.id.et_content);
		super.initView();
	}
	
	@Override
	protected void initEvent() {
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String content = etContent.getText().toString();
				String contact = etContact.getText().toString();
				// Only the content is required. An empty contact still submits, while empty
				// content makes the tap do nothing and shows no message.
				if(!TextUtil.isEmpty(content)){
					mHandler.onAdd(contact, content);
					Alert.showWaiting(mContext);
				}
			}
		});
		super.initEvent();
	}

	@Override
	public void onAddCompleted(boolean isSuccess) {
		// Hidden first so the indicator from the submit tap never outlives the request, whichever
		// way it ended.
		Alert.hideWaiting(mContext);
		if(isSuccess){
			Alert.showMessage(mContext, "提交成功");
			finish();
		}
		else{
			Alert.showMessage(mContext, "提交失败");
		}
	}
	
}

/*
 * Shows a web page inside the app. onCreate reads the saved URL from preferences before initView,
 * which enables JavaScript, keeps link navigation in this WebView, and either loads the URL or
 * shows a message when it is empty. onKeyDown lets Back step through the WebView's page history,
 * and onDestroy releases the WebView.
 */
package com.zalrivo.dhscs.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.PreferencesUtil;

/**
 * 交易行情: shows the market page whose URL config 008 saved under GlobalData.SITUATION_URL.
 * Links open inside the page, and Back walks the page history before leaving.
 */
public class WebViewActivity extends BaseActivity {

	private WebView webView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		// Must be read before initView, because initView loads it.
		url = PreferencesUtil.getString(GlobalData.SITUATION_URL);
		initView();
		initEvent();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		setTitle("交易行情");
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps every followed link inside this
				// WebView instead of passing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		// No URL until config 008 has been loaded once.
		if (TextUtil.isEmpty(url)) {
			Alert.showMessage(this, "网络状况不好~");
		} else {
			webView.loadUrl(url);
		}
		super.initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves to the previous page while there is one. On the first page it falls through
		// to the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}

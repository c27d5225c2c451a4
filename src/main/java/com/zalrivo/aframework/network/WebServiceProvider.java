/*
 * Sends a RequestParams object to one stored URL as an HTTP POST and returns the reply body. The
 * params are serialized with fastjson into a single form field named "json". open must run first,
 * because it stores the URL that every later request posts to. The three-argument request wraps
 * the raw call and passes a successful body to ResultParser. It turns a missing URL, a non-200
 * reply, an IOException or a parse failure into a NetResponse with a negative code and a message.
 */
package com.zalrivo.aframework.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalrivo.aframework.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class WebServiceProvider implements INetProvider{
	
	private String urlStr;
	/**
	 * Next sequence number given to a request whose seq is empty; it starts at 1 and grows by one
	 * each time it is used.
	 */
	private Long mSeq=1L;
    
	@Override
	public boolean open(String serviceUrl) {
		this.urlStr = serviceUrl;
		return true;
	}

	@Override
	public boolean close() {
		return true;
	}

	@Override
	public String request(RequestParams params) throws IOException {

		// Only unsequenced requests are numbered, so the first two such calls get "1" and "2",
		// while a caller-set seq is sent unchanged.
		if (TextUtils.isEmpty(params.getSeq())) {
			params.setSeq(mSeq.toString());
			mSeq++;
		}
		
		String strResult = null;

		HttpPost httpRequest = new HttpPost(urlStr);
		
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		String paramsStr = JSON.toJSONString(params);
		Logger.d(this.getClass().getName(), params.getClass().getName());
		paramsList.add(new BasicNameValuePair("json", paramsStr));

		// The JSON is URL-encoded as UTF-8 into a body of the form json=<serialized params>.
		httpRequest.setEntity(new UrlEncodedFormEntity(paramsList, "UTF-8"));
		HttpClient client = new DefaultHttpClient();
		// The connect and read timeouts are both 20000 ms, that is 20 seconds each.
		client.getParams().setParameter("http.connection.timeout", 20000);
		client.getParams().setParameter("http.socket.timeout", 20000);
		
		HttpResponse httpResponse = client.execute(httpRequest);
		Logger.d(this.getClass().getName(), "request=" + paramsStr);
		
		
		// Any status other than 200 leaves strResult null, which the wrapping overload reports as
		// code -1.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			strResult = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			Logger.d(this.getClass().getName(), "response=" + strResult);
		}
		// A new client is built for each call, and its connection manager is shut down once the
		// body has been read.
		client.getConnectionManager().shutdown();
		
		return strResult;
	}

	@Override
	public NetResponse request(RequestParams params, Class<?> resultClass) {
		return request(params,resultClass,false);
	}

	@Override
	public NetResponse request(RequestParams params, Class<?> resultClass, boolean isArray) {
		NetResponse nr = new NetResponse();
		
		// Codes used here are -1 for no URL or no body, -2 for a body that will not parse, and -9
		// for an IOException.
		if(TextUtils.isEmpty(urlStr)){
			nr.setCode(-1);
			nr.setMessage("未提供网络请求地址");
			return nr;
		}
		
		try {
			String ret = request(params);
			
			if(ret == null){
				nr.setCode(-1);
				nr.setMessage("请求失败，请重试");
				return nr;
			}
			
			try {
				// On success the parser's NetResponse replaces nr, so the defaults set above never
				// reach the caller.
				nr = ResultParser.parseResponseJSON(ret,resultClass,isArray);
			} catch (Exception e1) {
				e1.printStackTrace();
				nr.setCode(-2);
				nr.setMessage("返回数据解码失败");
			}
		} catch (IOException e) {
			nr.setCode(-9);
			nr.setMessage("网络数据请求失败");
			e.printStackTrace();
		}
		
		return nr;
	}

	@Override
	public boolean requestAsync(RequestParams params, IResponseListener responseListener) {
		return true;
	}

}

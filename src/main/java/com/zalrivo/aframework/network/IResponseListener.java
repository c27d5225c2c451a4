package com.zalrivo.aframework.network;

/**
 * Callback of INetProvider.requestAsync.
 */
public interface IResponseListener {

	void onResponse(NetResponse response);
}

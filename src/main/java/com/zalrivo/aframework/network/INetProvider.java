package com.zalrivo.aframework.network;

import java.io.IOException;

/**
 * A request channel to one service URL, set by open.
 */
public interface INetProvider {

	boolean open(String serviceUrl);

	boolean close();

	/** Sends the envelope and returns the raw reply text (null when the server did not answer 200). */
	String request(RequestParams params) throws IOException;

	/** Sends the envelope and parses the reply's result as one resultClass object. */
	NetResponse request(RequestParams params, Class<?> resultClass);

	/** As above; with isArray the result is a List of resultClass. */
	NetResponse request(RequestParams params, Class<?> resultClass, boolean isArray);

	boolean requestAsync(RequestParams params, IResponseListener responseListener);
}

package com.zalrivo.aframework.network;

/**
 * Hands out the shared request provider and new file uploaders.
 */
public class NetFactory {

	private static INetProvider instance;

	/**
	 * Returns one WebServiceProvider shared by every caller, created on the first call. Each
	 * open on it changes the URL for all callers.
	 */
	public static synchronized INetProvider getInstance() {
		if (instance == null) {
			instance = new WebServiceProvider();
		}
		return instance;
	}

	/**
	 * Returns a new uploader that reports to listener on the UI thread.
	 */
	public static FileUploader getUploader(FileUploader.UploadListener listener) {
		return new FileUploader(listener);
	}
}

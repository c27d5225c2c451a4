package com.zalrivo.aframework.network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads bytes to the resource server on a worker thread and reports back on the UI thread.
 *
 * <p>Wire format (the server must match it):
 * <pre>
 * POST {serverUrl}?kind={kind}&amp;ext={ext}      ("&amp;" instead of "?" when serverUrl has a query)
 * Content-Type: application/octet-stream
 * body: the file bytes, nothing else
 *
 * reply, status 200: {"code":0,"message":"","result":"http://host/.../stored.png"}
 * </pre>
 * kind names what the file is (e.g. "face" for an avatar, "crash" for a crash log), ext its
 * extension without the dot. result is the URL from which the stored file can be read back. Any
 * other status, a non-zero code or an empty result is an error.
 */
public class FileUploader {

	private static final int CONNECT_TIMEOUT = 20000;
	private static final int READ_TIMEOUT = 60000;
	private static final int CHUNK = 8192;

	private String serverUrl;
	private final UploadListener listener;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public FileUploader(UploadListener listener) {
		this.listener = listener;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * Starts the upload and returns at once. The listener gets onStart, onUploading (percent),
	 * then onComplate or onError, all on the UI thread.
	 */
	public void upload(final byte[] data, final String kind, final String ext) {
		final String target = serverUrl;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String url = send(target, data, kind, ext, FileUploader.this);
					final String path = new URL(url).getPath();
					post(new Runnable() {
						@Override
						public void run() {
							listener.onComplate(path, url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					post(new Runnable() {
						@Override
						public void run() {
							listener.onError(null);
						}
					});
				}
			}
		}, "FileUploader").start();
	}

	/**
	 * Posts data in the format described above, on the calling thread.
	 *
	 * @return the URL of the stored file
	 * @throws IOException on any transport failure or an error reply
	 */
	public static String send(String serverUrl, byte[] data, String kind, String ext) throws IOException {
		return send(serverUrl, data, kind, ext, null);
	}

	private static String send(String serverUrl, byte[] data, String kind, String ext,
			final FileUploader progress) throws IOException {
		if (serverUrl == null || serverUrl.length() == 0 || data == null) {
			throw new IOException("no server url or no data");
		}
		String query = "kind=" + URLEncoder.encode(kind == null ? "" : kind, "UTF-8")
				+ "&ext=" + URLEncoder.encode(ext == null ? "" : ext, "UTF-8");
		URL url = new URL(serverUrl + (serverUrl.indexOf('?') >= 0 ? "&" : "?") + query);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setFixedLengthStreamingMode(data.length);

			if (progress != null) {
				progress.reportStart(data.length);
			}
			OutputStream out = conn.getOutputStream();
			int lastPercent = -1;
			for (int off = 0; off < data.length; off += CHUNK) {
				out.write(data, off, Math.min(CHUNK, data.length - off));
				int percent = (int) ((off + Math.min(CHUNK, data.length - off)) * 100L / data.length);
				if (progress != null && percent != lastPercent) {
					lastPercent = percent;
					progress.reportProgress(percent);
				}
			}
			out.close();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("upload failed, status " + conn.getResponseCode());
			}
			String reply = readAll(conn.getInputStream());
			NetResponse nr = ResultParser.parseResponseJSON(reply, String.class, false);
			String stored = (String) nr.getResult();
			if (nr.getCode() != 0 || stored == null || stored.length() == 0) {
				throw new IOException("upload refused: " + nr.getCode() + " " + nr.getMessage());
			}
			return stored;
		} catch (RuntimeException e) {
			// A reply that is not the expected JSON.
			throw new IOException(e);
		} finally {
			conn.disconnect();
		}
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[CHUNK];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}

	private void reportStart(final long total) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(total);
			}
		});
	}

	private void reportProgress(final int percent) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onUploading(percent);
			}
		});
	}

	private void post(Runnable r) {
		if (listener != null) {
			uiHandler.post(r);
		}
	}

	/**
	 * Upload events, all delivered on the UI thread.
	 */
	public interface UploadListener {
		/** The upload begins; totalSize is the number of bytes to send. */
		void onStart(long totalSize);

		/** progress is the percentage sent so far, 0 to 100. */
		void onUploading(int progress);

		/** filePath is the stored file's path on the server (the path part of url). */
		void onComplate(String filePath, String url);

		/** filePath is null: nothing was stored. */
		void onError(String filePath);
	}
}

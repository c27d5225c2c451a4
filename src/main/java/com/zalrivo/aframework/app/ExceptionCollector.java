package com.zalrivo.aframework.app;

import android.content.Context;

import com.zalrivo.aframework.network.FileUploader;
import com.zalrivo.aframework.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传 CrashProcessHandler 保存的崩溃日志。每个文件用 FileUploader 的格式单独上传
 * （kind=crash, ext=log），上传成功即删除；失败的留到下次。
 */
public class ExceptionCollector {

	private final Context mContext;
	private final String url;

	public ExceptionCollector(Context context, String url) {
		this.mContext = context;
		this.url = url;
	}

	/**
	 * Starts the upload on its own thread and returns at once. Does nothing without a URL.
	 */
	public void upload() {
		if (url == null || url.length() == 0) {
			return;
		}
		final File dir = CrashProcessHandler.getLogDir(mContext);
		new Thread(new Runnable() {
			@Override
			public void run() {
				File[] files = dir.listFiles();
				if (files == null) {
					return;
				}
				for (File file : files) {
					if (!file.isFile() || !file.getName().endsWith(CrashProcessHandler.LOG_EXT)) {
						continue;
					}
					try {
						FileUploader.send(url, read(file), "crash", "log");
						file.delete();
					} catch (IOException e) {
						Logger.d("ExceptionCollector", "upload failed: " + file.getName() + " " + e);
					}
				}
			}
		}, "ExceptionCollector").start();
	}

	private static byte[] read(File file) throws IOException {
		byte[] data = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		try {
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
				off += n;
			}
		} finally {
			in.close();
		}
		return data;
	}
}

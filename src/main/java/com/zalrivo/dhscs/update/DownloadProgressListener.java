/*
 * Single-method callback that receives a download size as an int.
 */
package com.zalrivo.dhscs.update;

/**
 * 下载进度接口
 */
public interface DownloadProgressListener {
	public void onDownloadSize(int size);
}

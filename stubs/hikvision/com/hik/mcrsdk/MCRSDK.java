// Stand-in for the Hikvision SDK (MCRSDK), which no package registry serves. No native library.
package com.hik.mcrsdk;

/**
 * Start-up of the media client library: init once, then choose how much it logs.
 */
public final class MCRSDK {
	private static boolean initialized;
	private static int printLevel;

	private MCRSDK() {
	}

	public static synchronized void init() {
		initialized = true;
	}

	public static synchronized boolean isInitialized() {
		return initialized;
	}

	/**
	 * @param level log level, 0 for none
	 * @param path log file folder, null for the system log (this stand-in logs nowhere)
	 */
	public static synchronized void setPrint(int level, String path) {
		printLevel = level;
	}

	public static synchronized int getPrintLevel() {
		return printLevel;
	}
}

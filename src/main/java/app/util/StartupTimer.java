/*
 * Measures milliseconds from start() to logElapsed() through one static start time and logs the
 * difference under the LaunchTimer tag.
 */
package app.util;

import logging.LogUtils;

public class StartupTimer {
	private static final String TAG = "LaunchTimer";
	/**
	 * Stays 0 until start() runs, so logElapsed then logs the whole current epoch time.
	 */
	private static long startTime = 0;

	public static void logElapsed() {
		// 输出从start()到此处的耗时
		long endTime = System.currentTimeMillis();
		LogUtils.log(TAG, "执行耗时：" + (endTime - startTime));
	}

	public static void start() {
		startTime = System.currentTimeMillis();
	}
}

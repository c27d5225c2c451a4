package com.zalrivo.aframework.app;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未处理异常的处理器。把协处理器给出的头信息和异常堆栈写进 files/crash_log/ 下的一个 .log 文件
 * （ExceptionCollector 之后上传它们），再调用协处理器的 afterProcess。
 */
public class CrashProcessHandler implements Thread.UncaughtExceptionHandler {

	/** Folder under the app's files dir that holds the crash logs. */
	static final String LOG_DIR = "crash_log";
	static final String LOG_EXT = ".log";

	private final Context mContext;
	private final ICoprocessor coprocessor;
	private final Thread.UncaughtExceptionHandler defaultHandler;

	public CrashProcessHandler(Context context, ICoprocessor coprocessor) {
		this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.coprocessor = coprocessor;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveLog(thread, ex);
			if (coprocessor != null) {
				coprocessor.afterProcess();
				return;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Without a coprocessor, or when it fails, the system handler ends the app as usual.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/** Writes the header and the stack trace to a new log file; returns that file. */
	File saveLog(Thread thread, Throwable ex) throws Exception {
		StringBuilder sb = new StringBuilder();
		String header = coprocessor == null ? null : coprocessor.beforeProccess();
		if (header != null) {
			sb.append(header);
		}
		Date now = new Date();
		sb.append("Time:").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now)).append("\r\n");
		sb.append("Thread:").append(thread == null ? "" : thread.getName()).append("\r\n");
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		pw.flush();
		sb.append(sw);

		File dir = getLogDir(mContext);
		dir.mkdirs();
		File file = new File(dir, "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now) + LOG_EXT);
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(sb.toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return file;
	}

	static File getLogDir(Context context) {
		return new File(context.getFilesDir(), LOG_DIR);
	}

	/**
	 * 协处理器：beforeProccess 返回写在日志开头的信息，afterProcess 在日志保存后执行（如转到错误页、结束进程）。
	 */
	public interface ICoprocessor {
		String beforeProccess();

		void afterProcess();
	}
}

package com.cylanex.tools;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * API for sending log output.
 *
 * <p>Generally, use the Log.v() Log.d() Log.i() Log.w() and Log.e()
 * methods.
 *
 * <p>The order in terms of verbosity, from least to most is
 * ERROR, WARN, INFO, DEBUG, VERBOSE.
 * 
 */
public final class Log {
	/**
	 * Priority constant for the println method; use Log.d.
	 */
	public static final int DEBUG = 3;
	
	/**
	 * Off by default, so nothing reaches the system log until enableShowLogs(true) or showLogs is
	 * called. All public log methods return 0 either way.
	 */
	private static boolean SHOW_LOGS = false;
	
	public static final String dTag = "NGSystem";
	
	/**
	 * Priority constant for the println method; use Log.v.
	 */
	public static final int VERBOSE = 2;

	/**
	 * Priority constant for the println method; use Log.i.
	 */
	public static final int INFO = 4;

	/**
	 * Priority constant for the println method; use Log.w.
	 */
	public static final int WARN = 5;
	
	/**
	 * Priority constant for the println method; use Log.e.
	 */
	public static final int ERROR = 6;

	/**
	 * Priority constant for the println method.
	 */
	public static final int ASSERT = 7;
	
	/**
	 * The constructor is private because the class holds only static members.
	 */
	private Log() {
	}
	
	/**
	 * Send a {@link #DEBUG} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static int d(String tag, String msg) {
		return println(0,DEBUG, tag, msg);
	}

	/**
	 * Send an {@link #ERROR} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static int e(String tag, String msg) {
		return println(0,ERROR, tag, msg);
	}
	public static void enableShowLogs(boolean showlogs) {
		SHOW_LOGS = showlogs;
	}
	
	/**
	 * Defaults to VERBOSE, so once logging is enabled, every priority passes the filter in
	 * println.
	 */
	static int level=VERBOSE;
	public static final int LOG_ID_MAIN = 0;
	public static final int LOG_ID_RADIO = 1;
	public static final int LOG_ID_EVENTS = 2;
	public static final int LOG_ID_SYSTEM = 3;

	public static final int LOG_ID_CRASH = 4;
	public static void getStackTrace(String title) {
		// Captures the current stack trace into a writer; the result is not used.
		try {
			// Throwing null raises a NullPointerException whose stack trace is the current call
			// stack.
			throw null;
		} catch (Throwable t) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			pw.flush();
		}
	}

	/**
	 * Utility method for a commonly used log pattern.
	 *
	 * @param tr An exception to log
	 */
	public static String getStackTraceString(Throwable tr) {
		// A null throwable gives an empty trace, so the message ends with a bare newline.
		if (tr == null) {
			return "";
		}

		// No stack trace when the error was caused by an unknown host.
		Throwable t = tr;
		// The whole cause chain is checked. An UnknownHostException anywhere in it suppresses the
		// trace, leaving only msg and a trailing newline.
		while (t != null) {
			if (t instanceof UnknownHostException) {
				return "";
			}
			t = t.getCause();
		}

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	/**
	 * Send an {@link #INFO} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static int i(String tag, String msg) {
		return println(0,INFO, tag, msg);
	}



	/**
	 * Low-level logging call.
	 * @param priority The priority/type of this log message
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static int println(int priority, String tag, String msg) {
		// This overload always uses buffer 0.
		return println(0, priority, tag, msg);
	}

	/**
	 * Enables logging and sets the threshold in one call. A later enableShowLogs(false) turns
	 * logging off without resetting the level.
	 */
	public static void showLogs(int newLevel) {
		SHOW_LOGS = true;
		level = newLevel;
	}
	/**
	 * bufID is not used. DEBUG, ASSERT and any unrecognised priority are written with
	 * android.util.Log.d.
	 */
	private static void showlog(int bufID,int priority, String tag, String msg) {
		if (SHOW_LOGS) {
			switch (priority) {
			case VERBOSE:
				android.util.Log.v(tag, msg);
				break;
			case INFO:
				android.util.Log.i(tag, msg);
				break;
			case WARN:
				android.util.Log.w(tag, msg);
				
				break;
			case ERROR:
				android.util.Log.e(tag, msg);
				break;
			default:
				android.util.Log.d(tag, msg);
				break;
			}

		}
	}
	/**
	 * Send a {@link #VERBOSE} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static int v(String tag, String msg) {
		return println(0,VERBOSE, tag, msg);
	}

	/**
	 * Send a {@link #WARN} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static int w(String tag, String msg) {
		return println(0,WARN, tag, msg);
	}
	public static int d(String tag, String msg,Throwable tr) {
		// The trace is appended after a newline. With a null throwable, the message ends in a bare
		// newline.
		return println(0,DEBUG, tag, msg+"\n"+getStackTraceString(tr));
	}

	/**
	 * Send an {@link #ERROR} log message and log the exception.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 * @param tr An exception to log
	 */
	public static int e(String tag, String msg, Throwable tr) {
		return println(0,ERROR, tag, msg+"\n"+getStackTraceString(tr));
	}

	/**
	 * Send an {@link #INFO} log message and log the exception.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 * @param tr An exception to log
	 */
	public static int i(String tag, String msg, Throwable tr) {
		return println(0,INFO, tag, msg+"\n"+getStackTraceString(tr));
	}

	/**
	 * Low-level logging call.
	 * @param priority The priority/type of this log message
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static int println(int bufID, int priority, String tag, String msg) {
		if (SHOW_LOGS) {
			// Filter by threshold. At VERBOSE, everything passes. At INFO, VERBOSE and DEBUG are
			// dropped. At WARN, VERBOSE, DEBUG and INFO are dropped. At ERROR, only ERROR passes.
			// Any other level value, including DEBUG, lets everything through.
			switch (level) {
			case VERBOSE:
				showlog(bufID, priority, tag, msg);
				break;
			case INFO:

				if (priority!=VERBOSE && priority!=DEBUG) {
					showlog(bufID, priority, tag, msg);
				}
				break;
			case ERROR:

				if (priority==ERROR) {
					showlog(bufID, priority, tag, msg);
				}
				break;
			case WARN:

				if (priority!=VERBOSE && priority!=DEBUG && priority!=INFO) {
					showlog(bufID, priority, tag, msg);
				}
				break;
			default:
				showlog(bufID, priority, tag, msg);
			}
		}
		return 0;
	}

	/**
	 * Send a {@link #VERBOSE} log message and log the exception.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 * @param tr An exception to log
	 */
	public static int v(String tag, String msg, Throwable tr) {
		return println(0, VERBOSE, tag, msg+"\n"+getStackTraceString(tr));
	}

	/**
	 * Send a {@link #WARN} log message and log the exception.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 * @param tr An exception to log
	 */
	public static int w(String tag, String msg, Throwable tr) {
		return println(0, WARN, tag, msg+"\n"+getStackTraceString(tr));
	}

	/**
	 * Send a {@link #WARN} log message and log the exception.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param tr An exception to log
	 */
	public static int w(String tag, Throwable tr) {
		return println(0, WARN, tag, getStackTraceString(tr));
	}
}

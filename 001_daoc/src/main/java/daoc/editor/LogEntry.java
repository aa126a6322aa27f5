package daoc.editor;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class that represents an entry in the program log.
 */
public class LogEntry {
	/**
	 * needed ints for storing type of log entry
	 */
	public static final int MSG_INFO = 0;
	public static final int MSG_WARN = 1;
	public static final int MSG_ERROR = 2;
	public static final int MSG_DEBUG = 3;
	/**
	 * SimpleDateFormat used to generate timestamps for log entries.
	 */
	private static SimpleDateFormat fmt = new SimpleDateFormat("MMM-dd-yy HH:mm:ss");
	/**
	 * public fields to store data about the log entry.
	 */
	public int type;
	public String timestamp;
	public String message;
	public Throwable exception;

	/**
	 * Default ctor that creates and sets timestamp for entry
	 */
	public LogEntry(int type, String message) {
		this.type = type;
		this.message = message;

		// get timestamp for this entry
		timestamp = fmt.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * Extended ctor that also stores information about an exception
	 */
	public LogEntry(int type, String message, Throwable exception) {
		this(type, message);
		this.exception = exception;
	}

	/**
	 * Returns String representation of the log entry
	 */
	public String toString() {
		// output general information
		String retval;
		// Lines always end in CRLF, whatever the platform. The form is "timestamp type - message".
		retval = timestamp + " " + getTypeString(type) + " - " + message + "\r\n";
		// With an exception the entry gets a blank line, the exception line, one line per stack
		// frame and a closing blank line. Causes are not listed.
		if(exception != null) {
			// extend stacktrace if possible
			retval += "\r\n";
			retval += exception.toString() + "\r\n";
			StackTraceElement[] elements = exception.getStackTrace();
			for(int i = 0;i < elements.length;i++) {
				retval += elements[i].toString() + "\r\n";
			}
			retval += "\r\n";
		}
		return retval;
	}

	/**
	 * Returns translatable type string for use within forms.
	 */
	public static String getTypeString(int type) {
		switch(type) {
			case MSG_INFO: return Messages.getString("LogEntry.Info");
			case MSG_WARN: return Messages.getString("LogEntry.Warning");
			case MSG_ERROR: return Messages.getString("LogEntry.Error");
			case MSG_DEBUG: return Messages.getString("LogEntry.Debug");
		}
		// An unknown type yields an empty label, not an exception.
		return "";
	}
}

package daoc.editor;

import daoc.editor.ui.MainFrame;
import daoc.editor.ui.dialogs.LoadingDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class that manages the output log for the program. Allows flushing to log on disk
 * as well as viewing messages to the status bar at the bottom of the main form.
 */
public class Log {
	/**
	 * Singleton refrence to instance
	 */
	private static Log instance;
	/**
	 * fields to store log related data
	 */
	private List entries;
	private FileWriter fLog;
	private File fLogFile;
	private LoadingDialog loader;
	private static int errors;
	private static int warnings;

	/**
	 * Constructor that creates the output file.
	 */
	public Log() {
		entries = new ArrayList(200);
		try {
			fLogFile = new File("log.txt");
			// FileWriter truncates log.txt on each start, and the relative path resolves against
			// the working directory. If opening fails, fLog stays null and entries are kept only
			// in memory.
			fLog = new FileWriter(fLogFile);
		} catch (IOException e) {
			System.err.println(Messages.getString("Log.ErrorCreatingLogFile"));
			e.printStackTrace();
		}
	}

	/**
	 * Returns the absolute path and filename for the log file.
	 */
	public static String getLogFilename() {
		return instance.fLogFile.getAbsolutePath();
	}

	/**
	 * Closes the log file.
	 */
	public static void close() {
		if (instance.fLog != null) {
			try {
				instance.fLog.close();
			} catch(Exception e) {
				// do nothing, this is ok to ignore
			}
		}
	}

	/**
	 * Adds an INFO entry to the log
	 * @param msg the message to add.
	 */
	public static void addInfo(String msg) {
		LogEntry e = new LogEntry(LogEntry.MSG_INFO, msg);
		instance.entries.add(e);
		if(MainFrame.getStatus() != null) MainFrame.getStatus().setMessage(msg);
		writeEntry(e);
	}

	/**
	 * Adds a WARNING entry to the log
	 * @param msg the message to add.
	 */
	public static void addWarning(String msg) {
		// These counters are static and only return to zero through clear.
		warnings++;
		LogEntry e = new LogEntry(LogEntry.MSG_WARN, msg);
		instance.entries.add(e);
		if(MainFrame.getStatus() != null) MainFrame.getStatus().setMessage(msg);
		writeEntry(e);
	}

	/**
	 * Adds an ERROR entry to the log, without any extended stacktrace info.
	 * @param msg the message to add.
	 */
	public static void addError(String msg) {
		addError(msg,null);
	}

	/**
	 * Adds an ERROR entry to the log, including a dump of the exception to file.
	 * @param msg the message to add.
	 * @param ex the Throwable containing the problem trace.
	 */
	public static void addError(String msg, Throwable ex) {
		errors++;
		LogEntry e = new LogEntry(LogEntry.MSG_ERROR, msg, ex);
		instance.entries.add(e);
		// The status bar is only touched once the main form exists. Errors raised earlier reach
		// only the list and the file. The full message is still stored in the entry.
		if(Main.getMainFrame() != null) {
			// make message friendlier
			MainFrame.getStatus().setMessage(Messages.getString("Log.WarnErrorOccured"));
		}
		writeEntry(e);
	}

	/**
	 * Clears all log messages and sets warning/error counts to zero.
	 */
	public static void clear() {
		// Counts and the in-memory list are reset, but the file is untouched and keeps earlier
		// entries.
		warnings = 0;
		errors = 0;
		instance.entries.clear();
	}

	/**
	 * Returns number of errors
	 */
	public static int getErrors() {
		return errors;
	}

	/**
	 * Returns number of warnings
	 */
	public static int getWarnings() {
		return warnings;
	}

	/**
	 * Internal method that writes a LogEntry to the log file if possible.
	 * @param e the LogEntry to write.
	 */
	private static void writeEntry(LogEntry e) {
		try {
			// When fLog is null or already closed, the exception is caught below. The entry stays
			// in the list and only stderr reports the failure.
			instance.fLog.write(e.toString());
			// Each entry is flushed at once, so the file holds everything logged so far even if
			// close is never reached.
			instance.fLog.flush();
		} catch (Exception ex) {
			System.err.println(Messages.getString("Log.ErrorWritingLogFile"));
			ex.printStackTrace();
		}
	}

	/**
	 * Returns a current list of LogEntry object that have been created.
	 * @return LogEntry[] of all current entries.
	 */
	public static LogEntry[] getEntries() {
		// return list of entries to caller
		return (LogEntry[]) instance.entries.toArray(new LogEntry[0]);
	}

	/**
	 * Static method used to output the current loading task to loading form
	 * @param task current task being performed.
	 */
	public static final void showTask(String task) {
		if(instance.loader != null) instance.loader.setCurrentTask(task);
	}

	/**
	 * Static method used to set the refrence to loading form.
	 * @param loader the LoadingDialog used by the program.
	 */
	public static final void setLoader(LoadingDialog loader) {
		instance.loader = loader;
	}

	/**
	 * Static initializer that creates the singleton instance for this class.
	 */
	static {
		// The static initializer creates the singleton the first time Log is used. Every static
		// method dereferences instance, so this must run before any of them does.
		instance = new Log();
	}
}

/*
 * Writes timestamped log lines to an append-mode file through one shared Log, replacing that
 * instance when setupInstance is given a different path. The file constructor wraps the file in a
 * HubOutputStream, registers this Log as its string listener and prints through a PrintStream over
 * the hub. Each logStr call builds its line in createOutputLine and prints it under a lock on the
 * stream. Lines reported back through LineAlert go into a bounded memory cache, which getCache
 * returns and empties.
 */
package by.peltelin.vdk;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class for logging. Logging to file or to out stream.
 *
 */
@Deprecated
public class Log implements OutputStreamStringListener {

	public static final int LOW_DEBUG_LEVEL = 5;

	public static final int DEBUG_LEVEL = LOW_DEBUG_LEVEL;
	public static final int DETAIL_DEBUG_LEVEL = 6;
	/**
	 * Returns null until setupInstance has run; it never creates an instance itself.
	 */
	public static Log getInstance() {
		return instance;
	}

	/**
	 * A new Log is built only when none exists or thePath differs from the current one, whose file
	 * is then closed; the same path returns the existing instance. thePath must not be null once an
	 * instance exists.
	 */
	public static synchronized Log setupInstance(String thePath) {
		if (instance == null) {
			instance = new Log(thePath);
		} else if (!thePath.equals(instance.logPath)) {
			// The old file is closed before the instance is replaced, so its handle is not left
			// open.
			if (instance.logStream != null)
				instance.logStream.close();
			instance = new Log(thePath);
		}
		return instance;
	}

	/**
	 * A value of 0 or less turns off all output; a message whose level is above this value is
	 * dropped.
	 */
	private int logLevel = 1;
	private boolean addThreadID = true;
	private boolean addDateTime = true;
	private boolean logToFile = true;
	private PrintStream logStream;
	private HubOutputStream hubStream = null;
	private static Log instance = null;
	private String logPath = null;
	/** Lines to copy to memory buffer. 0 - no copy.*/
	private int logToMemoryLines = 0;
    /**
     * Guarded by its own monitor, because lines can be added and drained from different threads.
     */
    private final List<String> memoryCache = new ArrayList<String>();

	protected Log() {
		logStream = System.out;
		logPath = "";
		hubStream = null;
	}

	/**
	 * If the file cannot be opened, the stream is null and the path is empty, so logStr writes
	 * nothing and a later setupInstance call with the same path tries again.
	 */
	protected Log(String thePath) {
		try {
			hubStream = new HubOutputStream(new FileOutputStream(thePath, true));
			hubStream.addStringListener(this);
			logStream = new PrintStream(hubStream);
			logPath = thePath;
		} catch (FileNotFoundException e) {
            logStream = null;
            hubStream = null;
            logPath = "";
		}
	}

	/**
	 * Keeps only the newest logToMemoryLines lines: with a limit of 3, adding a fourth line
	 * removes the oldest.
	 */
	protected void addCacheLine (String theLine) {
		if (logToMemoryLines == 0) return;

		synchronized (memoryCache) {
			memoryCache.add(theLine);
			while (logToMemoryLines < memoryCache.size())
				memoryCache.remove(0);
		}
	}

	/**
	 * The date-time is added last, so it ends up in front of the thread id, as "<date-time> [<id>]
	 * message"; an empty result means logging is off.
	 */
	protected String createOutputLine(String theStr) {
		if (logLevel > 0) {
			String s = theStr;
			if (addThreadID) {
				long id = Thread.currentThread().getId();
				s = "[" + new Long(id).toString() + "] " + s;
			}
			if (addDateTime) {
				s = formatDateTime("dd.MM.yyyy HH:mm:ss.S ") + s;
			}
			return s;
		} else {
			return "";
		}
	}

	public String formatDateTime(String format) {
		Date today = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(today);
	}

	/**
	 * Get all buffered in memory lines.
	 */
	public String getCache() {
		StringBuilder sb = new StringBuilder();

		synchronized (memoryCache) {

			for (String s : memoryCache) {
				sb.append(s);
			}

			memoryCache.clear();
		}

		return sb.toString();
	}

	public int getLogLevel() {
		return logLevel;
	}

	public PrintStream getLogStream() {
		return logStream;
	}

	public int getLogToMemoryLines() {
		return logToMemoryLines;
	}

	public boolean isAddDateTime() {
		return addDateTime;
	}

	public boolean isAddThreadID() {
		return addThreadID;
	}

	public boolean isLogToFile() {
		return logToFile;
	}

	/**
	 * A newline is appended so that getCache returns one cached line per line.
	 */
	public void LineAlert(LineEvent line) {
		addCacheLine(line.getMessage() + "\n");
	}

	public void logStr(String theStr) {
		if (logLevel > 0) {
			String s = createOutputLine(theStr);
			if (s.length() > 0) {
				if (logStream != null)
					synchronized (logStream) {
						logStream.println(s);
					}
			}
		}
	}

	/**
	 * Example: with logLevel 5 (LOW_DEBUG_LEVEL), a call at DETAIL_DEBUG_LEVEL 6 is dropped and a
	 * call at 5 is printed.
	 */
	public void logStr(String theStr, int theLogLevel) {
		if (this.logLevel >= theLogLevel)
			this.logStr(theStr);
	}

	public void logStr(String theStr, PrintStream theCopyStream) {
		if (logLevel > 0) {
			String s = createOutputLine(theStr);
			if (s.length() > 0) {
				if (logStream != null)
					synchronized (logStream) {
						logStream.println(s);
						// The copy stream gets the same line, but only when the main stream is
						// non-null.
						theCopyStream.println(s);
					}
			}
		}
	}


	public void logStr(String theStr, PrintStream theCopyStream, int theLogLevel) {
		if (this.logLevel >= theLogLevel)
			this.logStr(theStr, theCopyStream);
	}

	public void setAddDateTime(boolean addDateTime) {
		this.addDateTime = addDateTime;
	}
	public void setAddThreadID(boolean addThreadID) {
		this.addThreadID = addThreadID;
	}
	public void setLogLevel(int theLogLevel) {
		this.logLevel = theLogLevel;
	}

	/**
	 * Besides storing the flag, this switches the hub stream on or off; without a hub stream only
	 * the flag changes.
	 */
	public void setLogToFile(boolean logToFile) {
		this.logToFile = logToFile;
		if (hubStream != null)
			hubStream.setActive(logToFile);
	}
	/** Set lines to copy to memory buffer. 0 - no copy.
	 */
	public void setLogToMemoryLines(int logToMemoryLines) {
		this.logToMemoryLines = logToMemoryLines;
	}
}

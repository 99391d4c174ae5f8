/*
 * Builds timestamped log file names and Apache-style log lines from the current local time, and
 * appends lines to files. Each time part is zero-padded by prefixing zeros and keeping only the
 * last digits. All writes go through writeLog(String, String), which appends one line per call and
 * ignores write errors. The daily variants put the file under logHome, name it by the date, and do
 * nothing when logHome is null.
 */
package by.peltelin.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Enumeration;

@Deprecated()
public final class Logs {
		static private String[] months = {
		"Jan", "Feb", "Mar", "Apr", "May", "Jun",
		"Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
	};

	/**
	 * Produces the Apache common log time, day/Mon/year:HH:MM:SS, followed by the signed zone
	 * offset as four digits.
	 */
	public static String getApacheTimeString()
	{
		Calendar now = Calendar.getInstance();
		// Padding: "00"+7 gives "007", whose last two characters are "07".
		String second = "00" + Integer.toString(now.get(Calendar.SECOND));
		String minute = "00" + Integer.toString(now.get(Calendar.MINUTE ));
		String hour = "00" + Integer.toString(now.get(Calendar.HOUR_OF_DAY ));
		String day = "00" + Integer.toString(now.get(Calendar.DAY_OF_MONTH));
		String month = months[now.get(Calendar.MONTH)];
		String year = "0000" + Integer.toString(now.get(Calendar.YEAR));
		// DST_OFFSET is added, so the offset printed is the one in force for the time printed.
		int ofs = now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET);
		String zoneSign = "+";
		if (ofs < 0) {
			zoneSign = "-";
			ofs = -ofs;
		}
		// milliseconds -> HHMM
		ofs /= 60000;
		// Minutes become HHMM digits: a zone of minus five and a half hours gives ofs 330, then
		// 5*100+30 = 530, printed as "-0530".
		String zoneOfs = "0000" + Integer.toString((ofs / 60) * 100 + ofs % 60);
		return (
				day.substring(day.length()-2, day.length()) + "/" +
				month + "/" +
				year.substring(year.length()-4, year.length()) + ":" +
				hour.substring(hour.length()-2, hour.length()) + ":" +
				minute.substring(minute.length()-2, minute.length()) + ":" +
				second.substring(second.length()-2, second.length()) +
				" " + zoneSign + zoneOfs.substring(zoneOfs.length()-4, zoneOfs.length()));
	}

	/**
	 * Uses an empty prefix and ".log", so the name is only the year, month and day digits plus
	 * ".log".
	 */
	public static String getDailyLogName()
	{
		return getDailyLogName("", ".log");
	}

	/**
	 * Takes the calendar from the caller, so a name can be built for any date; the forms without a
	 * calendar pass the current time.
	 */
	public static String getDailyLogName(Calendar now, String prefix, String suffix)
	{
		String day = "00" + Integer.toString(now.get(Calendar.DAY_OF_MONTH));
		// Calendar.MONTH counts from zero, hence the +1.
		String month = "00" + Integer.toString(now.get(Calendar.MONTH) + 1);
		String year = "0000" + Integer.toString(now.get(Calendar.YEAR));
		return (
				prefix +
				year.substring(year.length()-4, year.length()) +
				month.substring(month.length()-2, month.length()) +
				day.substring(day.length()-2, day.length()) +
				suffix);
	}

	public static String getDailyLogName(String prefix, String suffix)
	{
		return getDailyLogName(Calendar.getInstance(), prefix, suffix);
	}

	/**
	 * Same layout as getSecondLogName with three millisecond digits appended, so names made within
	 * one second still differ.
	 */
	public static String getMillisecondLogName(String prefix, String suffix)
	{
		Calendar now = Calendar.getInstance();
		String ms = "000" + Integer.toString(now.get(Calendar.MILLISECOND));
		String second = "00" + Integer.toString(now.get(Calendar.SECOND));
		String minute = "00" + Integer.toString(now.get(Calendar.MINUTE ));
		String hour = "00" + Integer.toString(now.get(Calendar.HOUR_OF_DAY ));
		String day = "00" + Integer.toString(now.get(Calendar.DAY_OF_MONTH));
		String month = "00" + Integer.toString(now.get(Calendar.MONTH) + 1);
		String year = "0000" + Integer.toString(now.get(Calendar.YEAR));
		return (
				prefix +
				year.substring(year.length()-4, year.length()) +
				month.substring(month.length()-2, month.length()) +
				day.substring(day.length()-2, day.length()) +
				hour.substring(hour.length()-2, hour.length()) +
				minute.substring(minute.length()-2, minute.length()) +
				second.substring(second.length()-2, second.length()) +
				ms.substring(ms.length()-3, ms.length()) +
				suffix);
	}

	public static String getSecondLogName(String prefix, String suffix)
	{
		Calendar now = Calendar.getInstance();
		String second = "00" + Integer.toString(now.get(Calendar.SECOND));
		String minute = "00" + Integer.toString(now.get(Calendar.MINUTE ));
		String hour = "00" + Integer.toString(now.get(Calendar.HOUR_OF_DAY ));
		String day = "00" + Integer.toString(now.get(Calendar.DAY_OF_MONTH));
		String month = "00" + Integer.toString(now.get(Calendar.MONTH) + 1);
		String year = "0000" + Integer.toString(now.get(Calendar.YEAR));
		return (
				prefix +
				year.substring(year.length()-4, year.length()) +
				month.substring(month.length()-2, month.length()) +
				day.substring(day.length()-2, day.length()) +
				hour.substring(hour.length()-2, hour.length()) +
				minute.substring(minute.length()-2, minute.length()) +
				second.substring(second.length()-2, second.length()) +
				suffix);
	}

	/**
	 * Puts separator between each pair of time fields, but not after the prefix or before the
	 * suffix.
	 */
	public static String getSecondLogName(String prefix, String suffix,
			String separator)
	{
		Calendar now = Calendar.getInstance();
		String second = "00" + Integer.toString(now.get(Calendar.SECOND));
		String minute = "00" + Integer.toString(now.get(Calendar.MINUTE ));
		String hour = "00" + Integer.toString(now.get(Calendar.HOUR_OF_DAY ));
		String day = "00" + Integer.toString(now.get(Calendar.DAY_OF_MONTH));
		String month = "00" + Integer.toString(now.get(Calendar.MONTH) + 1);
		String year = "0000" + Integer.toString(now.get(Calendar.YEAR));
		return (
				prefix +
				year.substring(year.length()-4, year.length()) +
					separator +
				month.substring(month.length()-2, month.length()) +
					separator +
				day.substring(day.length()-2, day.length()) +
					separator +
				hour.substring(hour.length()-2, hour.length()) +
					separator +
				minute.substring(minute.length()-2, minute.length()) +
					separator +
				second.substring(second.length()-2, second.length()) +
				suffix);
	}
	
	/**
	 * Writes a combined-format access line; status and size are always 200 and 0, and absent
	 * properties fall back to the defaults given here.
	 */
	public static void writeApacheDailyLog(Cp1251Properties params,
			File logHome, String prefix, String suffix)
	{
		if (logHome == null) {
			return;
		}
		StringBuffer logStr = new StringBuffer();
		logStr.append(params.getProperty("_RemoteAddr", "0.0.0.0"));
		logStr.append(" - - [");
		logStr.append(getApacheTimeString());
		logStr.append("] \"");
		logStr.append(params.getProperty("_Request", "GET / HTTP/1.0"));
		logStr.append("\" 200 0 \"");
		logStr.append(params.getProperty("_Referer", ""));
		logStr.append("\" \"");
		logStr.append(params.getProperty("_User-Agent", ""));
		logStr.append("\"");

		writeDailyLog(logStr.toString(), logHome, prefix, suffix);
	}

	public static void writeDailyLog(String logStr, File logHome)
	{
		if (logHome != null) {
			writeLog(logStr, new File(logHome, getDailyLogName()));
		}
	}

	public static void writeDailyLog(String logStr, File logHome,
			String prefix, String suffix)
	{
		if (logHome != null) {
			writeLog(logStr, new File(logHome, getDailyLogName(prefix, suffix)));
		}
	}

	/**
	 * Resolving to the absolute path makes relative and absolute names of the same file share one
	 * lock in writeLog.
	 */
	public static void writeLog(String logStr, File logName)
	{
		writeLog(logStr, logName.getAbsolutePath());
	}

	public static void writeLog(String logStr, String logName)
	{
		try {
			// Interning gives every equal path the same String object, so threads in this JVM
			// writing to one file lock the same monitor and their lines do not interleave.
			logName = logName.intern();
			synchronized (logName) {
				// Opened in append mode; each call reopens and then closes the file.
				FileOutputStream fo = new FileOutputStream(logName, true);
				PrintWriter pw = new PrintWriter(fo, true);
				pw.println(logStr);
				pw.close();
			}
		} catch (Exception e) {
			/// ошибки записи лога игнорируются
		}
	}

	/**
	 * Logs all properties as one line: the bracketed time, then key=value pairs joined by '&',
	 * with keys and values URL-encoded in UTF-8.
	 */
	public static void writeRequestDailyLog(Cp1251Properties params,
			File logHome, String prefix, String suffix)
	{
		if (logHome == null) {
			return;
		}
		StringBuffer logStr = new StringBuffer();
		logStr.append("[");
		logStr.append(getApacheTimeString());
		logStr.append("] ");
		// next is false only before the first pair, so no leading '&' is written.
		boolean next = false;
		for (Enumeration<?> e = params.propertyNames(); e.hasMoreElements();) {
			if (next) {
				logStr.append('&');
			}
			String key = (String)e.nextElement();
			try{
				logStr.append(URLEncoder.encode(key, "UTF-8"));
				logStr.append('=');
				String val = params.getProperty(key);
				logStr.append(URLEncoder.encode(val, "UTF-8"));
			} catch (UnsupportedEncodingException ue) {
				///  UTF-8 поддерживается всегда
			}
			next = true;
		}
		writeDailyLog(logStr.toString(), logHome, prefix, suffix);
	}

}

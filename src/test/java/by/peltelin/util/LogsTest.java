/*
 * Checks the daily request and Apache-style logs that Logs writes from a property set. It also
 * checks that the Apache time string carries the current offset of the default time zone.
 */
package by.peltelin.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import by.peltelin.vdk.FileUtilities;

public class LogsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesRequestAndApacheDailyLogs() throws Exception {
		Cp1251Properties params = new Cp1251Properties();
		params.load(new ByteArrayInputStream("name=Иван\n_Request=GET /a HTTP/1.1\n".getBytes("windows-1251")));
		File dir = tmp.getRoot();
		Logs.writeRequestDailyLog(params, dir, "req", ".log");
		Logs.writeApacheDailyLog(params, dir, "acc", ".log");
		String req = FileUtilities.loadString(new File(dir, Logs.getDailyLogName("req", ".log")));
		// The test expects the windows-1251 value to appear percent-encoded as UTF-8, with spaces
		// as + and slashes as %2F.
		assertTrue(req, req.contains("name=%D0%98%D0%B2%D0%B0%D0%BD"));
		assertTrue(req, req.contains("_Request=GET+%2Fa+HTTP%2F1.1"));
		String acc = FileUtilities.loadString(new File(dir, Logs.getDailyLogName("acc", ".log")));
		assertTrue(acc, acc.startsWith("0.0.0.0 - - ["));
		assertTrue(acc, acc.contains("] \"GET /a HTTP/1.1\" 200 0 \"\" \"\""));

		// With a null directory nothing is written, so the folder keeps only the two earlier logs.
		Logs.writeRequestDailyLog(params, null, "none", ".log");
		Logs.writeApacheDailyLog(params, null, "none", ".log");
		assertEquals(2, dir.list().length);
	}

	@Test
	public void apacheTimeCarriesTheOffsetInForce() {
		TimeZone saved = TimeZone.getDefault();
		try {
			long now = System.currentTimeMillis();
			TimeZone zone = TimeZone.getTimeZone("Europe/London");
			// Both candidate zones lie east of Greenwich, so the expected offset always starts
			// with +.
			if (!zone.inDaylightTime(new java.util.Date(now))) {
				zone = TimeZone.getTimeZone("Australia/Sydney");
			}
			TimeZone.setDefault(zone);
			String s = Logs.getApacheTimeString();
			assertTrue(s, s.matches("\\d\\d/[A-Z][a-z]{2}/\\d{4}:\\d\\d:\\d\\d:\\d\\d [+-]\\d{4}"));
			// getOffset includes daylight saving, e.g. 60 minutes in a London summer gives +0100.
			int minutes = TimeZone.getDefault().getOffset(now) / 60000;
			assertEquals(String.format("+%02d%02d", minutes / 60, minutes % 60), s.substring(s.length() - 5));
		} finally {
			TimeZone.setDefault(saved);
		}
	}
}

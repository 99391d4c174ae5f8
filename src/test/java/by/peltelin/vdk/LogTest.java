/*
 * Tests for the Log singleton writing to a file in a temporary folder that JUnit removes after
 * each test.
 */
package by.peltelin.vdk;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void logsToFileAndKeepsLastLines() throws Exception {
		File f = new File(tmp.getRoot(), "app.log");
		Log log = Log.setupInstance(f.getPath());
		// With a two-line cache, only the last two accepted lines remain, each prefixed by a date.
		log.setLogToMemoryLines(2);
		log.logStr("one");
		log.logStr("two");
		log.logStr("three");
		// The message with level 5 reaches neither the cache nor the file.
		log.logStr("hidden", 5);
		String cache = log.getCache();
		assertTrue(cache, cache.matches("\\d\\d\\.\\d\\d\\.\\d{4} [^\n]*two\n[^\n]*three\n"));

		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		log.logStr("four", new PrintStream(copy, true));
		assertTrue(copy.toString().endsWith("four\n"));
		String text = FileUtilities.loadString(f);
		assertTrue(text, text.matches("(?s).*one\n.*two\n.*three\n.*four\n"));
		assertFalse(text.contains("hidden"));
	}

	@Test
	public void retriesPathThatCouldNotBeOpened() throws Exception {
		File dir = new File(tmp.getRoot(), "later");
		File f = new File(dir, "app.log");
		// The directory does not exist yet, so a second setupInstance call must open the path once
		// it does.
		Log.setupInstance(f.getPath());
		assertTrue(dir.mkdir());
		Log.setupInstance(f.getPath()).logStr("after retry");
		assertTrue(FileUtilities.loadString(f).contains("after retry"));
	}
}

/*
 * Checks day counting and same-day comparison in DateUtil, and reading version and attributes from
 * a jar manifest with PackageManifestInfo.
 */
package by.peltelin.util.vdk;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilVdkTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void countsDaysAndComparesDays() {
		Calendar start = new GregorianCalendar(2026, 0, 1, 10, 0);
		// 23 hours apart counts as one day and 25 hours as two, so a partial day is counted as a
		// whole one.
		assertEquals(1, DateUtil.calculateDaysBetween(start, new GregorianCalendar(2026, 0, 2, 9, 0)));
		assertEquals(2, DateUtil.calculateDaysBetween(start, new GregorianCalendar(2026, 0, 2, 11, 0)));
		assertEquals(0, DateUtil.calculateDaysBetween(start.getTime(), start));
		try {
			// The test expects an end before the start to throw IllegalArgumentException.
			DateUtil.calculateDaysBetween(start, new GregorianCalendar(2025, 11, 31));
			fail();
		} catch (IllegalArgumentException e) {
		}
		assertTrue(DateUtil.isSameDay(start.getTime(), new GregorianCalendar(2026, 0, 1, 23, 59).getTime()));
		assertFalse(DateUtil.isSameDay(start, new GregorianCalendar(2027, 0, 1, 10, 0)));
	}

	@Test
	public void readsManifestOfJar() throws Exception {
		Manifest m = new Manifest();
		m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// The four dot-separated parts of this version become major, minor, release and build.
		m.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "1.2.3.4");
		Attributes entry = new Attributes();
		entry.putValue("Implementation-Title", "Part");
		// The title is written only in the named entry section, not in the main attributes.
		m.getEntries().put("part/", entry);
		File jar = new File(tmp.getRoot(), "t.jar");
		new JarOutputStream(new FileOutputStream(jar), m).close();

		PackageManifestInfo info = new PackageManifestInfo(jar.getPath());
		PackageManifestInfo.Version v = info.getAppVersion();
		assertEquals("1", v.getMajor());
		assertEquals("2", v.getMinor());
		assertEquals("3", v.getRelease());
		assertEquals("4", v.getBuild());
		assertEquals("Part", info.getManifestValue(PackageManifestInfo.APP_TITLE));
		assertNull(info.getManifestValue("Missing"));
		// No open descriptor of the process may still point at the jar after reading. Where /proc
		// is absent, listFiles returns null and the check is skipped.
		File[] fds = new File("/proc/self/fd").listFiles();
		for (int i = 0; fds != null && i < fds.length; i++)
			assertNotEquals(jar.getCanonicalFile(), fds[i].getCanonicalFile());
	}
}

/*
 * Checks parsing of integer range lists and splitting of windows-1251 byte arrays on a separator
 * byte.
 */
package by.peltelin.util;

import static org.junit.Assert.*;

import java.text.ParseException;

import org.junit.Test;

public class UtilParsingTest {

	@Test
	public void parsesIntegerRange() throws Exception {
		// Within the bounds 1 to 12, the open end 10- runs up to 12, giving 1, 5 to 7 and 10 to
		// 12: seven values.
		SimpleIntegerRange r = new SimpleIntegerRange("1,5-7,10-", 1, 12);
		assertTrue(r.contains(6));
		assertFalse(r.contains(8));
		assertEquals(7, r.size());
		assertEquals("1, 5, 6, 7, 10, 11, 12", r.toString());
		try {
			new SimpleIntegerRange("7-5");
			fail();
		} catch (ParseException e) {
		}
	}

	@Test
	public void splitsByteArrayIntoTokens() throws Exception {
		ByteArrayTokenizer t = new ByteArrayTokenizer("a,,б".getBytes("windows-1251"), (byte) ',', "windows-1251");
		assertEquals("a", t.nextString());
		// Two adjacent separators yield an empty token.
		assertEquals("", t.nextString());
		assertEquals("б", t.nextString());
		assertFalse(t.hasNext());

		t = new ByteArrayTokenizer("a,b,cd,e".getBytes("windows-1251"), (byte) ',', "windows-1251");
		assertTrue(t.skip(2));
		assertEquals("cd,e", t.getRemaining());
	}
}

/*
 * Tests for stream wrappers that copy or watch bytes in transit, and for hashing helpers.
 * HubOutputStream forwards bytes to a destination and tells char and line listeners.
 * HubInputByteStream copies the bytes it reads into a second stream. MD5JavaOutputStream hashes
 * the bytes that pass through it.
 */
package by.peltelin.vdk;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.DigestException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StreamsTest {

	@Test
	public void hubOutputPassesBytesAndTellsListeners() throws Exception {
		ByteArrayOutputStream dest = new ByteArrayOutputStream();
		HubOutputStream hub = new HubOutputStream(dest);
		final StringBuilder chars = new StringBuilder();
		final List<String> lines = new ArrayList<String>();
		hub.addCharListener(new OutputStreamCharListener() {
			public void CharAlert(CharEvent c) {
				chars.append(c.getMessage());
			}
		});
		hub.addStringListener(new OutputStreamStringListener() {
			public void LineAlert(LineEvent line) {
				lines.add(line.getMessage());
			}
		});
		hub.write("ab\ncd\n".getBytes("US-ASCII"));
		// Once inactive, the hub stops forwarding to the destination, but both listeners still get
		// the data. Lines arrive without their newline.
		hub.setActive(false);
		hub.write("ef\n".getBytes("US-ASCII"));
		assertEquals("ab\ncd\n", dest.toString("US-ASCII"));
		assertEquals("ab\ncd\nef\n", chars.toString());
		assertEquals(java.util.Arrays.asList("ab", "cd", "ef"), lines);
	}

	@Test
	public void hubInputMirrorsBytesWhileActive() throws Exception {
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		HubInputByteStream in = new HubInputByteStream(new ByteArrayInputStream(new byte[] {1, 2, 3, 4}), copy);
		byte[] b = new byte[2];
		assertEquals(2, in.read(b));
		// Bytes read after deactivation are not copied, so the copy holds only {1, 2}.
		in.setActive(false);
		in.read(b);
		assertEquals(-1, in.read());
		assertArrayEquals(new byte[] {1, 2}, copy.toByteArray());
	}

	@Test
	public void md5OfPassedData() throws Exception {
		ByteArrayOutputStream dest = new ByteArrayOutputStream();
		MD5JavaOutputStream md5 = new MD5JavaOutputStream(dest);
		// Hashing counts only bytes written after startHashing.
		md5.startHashing();
		md5.write("abc".getBytes("US-ASCII"));
		assertEquals("900150983CD24FB0D6963F7D28E17F72", md5.getHashAsHex());
		md5.write("abc".getBytes("US-ASCII"));
		// The second write gives the same digest as the first, so reading the hash restarts it.
		// Passing true gives lowercase hex, and every byte still reaches the destination.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.getHashAsHex(true));
		assertEquals("abcabc", dest.toString("US-ASCII"));
		try {
			// Asking for the hash again right after the last read throws DigestException.
			md5.getHash();
			fail();
		} catch (DigestException e) {
		}
	}

	@Test
	public void sha1AndSerials() throws Exception {
		assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D",
				by.peltelin.util.Utilities.convertBytesToHex(CryptoUtilities.calculateSHA1("abc".getBytes("US-ASCII"))));
		// generateSerial returns uppercase hex characters of the requested length, and a length of
		// 41 is rejected with CryptoException.
		assertTrue(new String(CryptoUtilities.generateSerial(8), "US-ASCII").matches("[0-9A-F]{8}"));
		try {
			CryptoUtilities.generateSerial(41);
			fail();
		} catch (CryptoUtilities.CryptoException e) {
		}
		assertTrue(Utilities.sleepMs(1));
	}
}

/*
 * Unit tests pin down the byte-array, list-statistics, big-endian number, bit-length and string
 * helpers by giving small literal inputs and checking exact outputs. The test methods share no
 * state. Within bigEndianNumbersAndBitLengths, the later writes reuse one buffer and overwrite
 * earlier values.
 */
package by.peltelin.vdk;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.util.ArrayList;

import org.junit.Test;

public class HelpersTest {

	@Test
	public void byteArrays() {
		// Padding to length 4 keeps the bytes at the front for left alignment and at the back for
		// right alignment, filling the rest with zeros.
		assertArrayEquals(new byte[] {1, 2, 0, 0}, Arrays.alignByteArrayLeft(new byte[] {1, 2}, 4));
		assertArrayEquals(new byte[] {0, 0, 1, 2}, Arrays.alignByteArrayRight(new byte[] {1, 2}, 4));
		// Trimming 2 from the left drops the first two elements, leaving {3, 4}.
		assertArrayEquals(new byte[] {3, 4}, Arrays.trimByteArrayLeft(new byte[] {1, 2, 3, 4}, 2));
		// Two bytes are compared from offset 1 of the first array and offset 0 of the second. An
		// out-of-range window returns false, while a negative offset below throws
		// IllegalArgumentException.
		assertTrue(Arrays.areArraysEqual(new byte[] {9, 1, 2}, 1, new byte[] {1, 2}, 0, 2));
		assertFalse(Arrays.areArraysEqual(new byte[] {1, 2}, 1, new byte[] {1, 2}, 0, 2));
		// Two nulls count as equal and null against an array as unequal; the casts select the
		// byte[] overload.
		assertTrue(Arrays.areArraysEqual((byte[]) null, (byte[]) null));
		assertFalse(Arrays.areArraysEqual(new byte[] {1}, null));
		try {
			Arrays.areArraysEqual(new byte[] {1}, -1, new byte[] {1}, 0, 1);
			fail();
		} catch (IllegalArgumentException e) {
		}
		// Only one leading zero is ignored, so {0, 0, 5} does not match {5}.
		assertTrue(Arrays.areArraysEqualWithoutLeadingZero(new byte[] {0, 5, 6}, new byte[] {5, 6}));
		assertFalse(Arrays.areArraysEqualWithoutLeadingZero(new byte[] {0, 0, 5}, new byte[] {5}));
		assertFalse(Arrays.areArraysEqualWithoutLeadingZero(new byte[] {5, 6}, new byte[] {0, 5, 7}));
		assertArrayEquals(new byte[] {1, 2, 3}, Arrays.merge(new byte[] {1}, new byte[] {2, 3}));
		assertArrayEquals(new byte[] {3, 2, 1}, Arrays.reverse(new byte[] {1, 2, 3}));
		// Each short is written low byte first: 0x1234 becomes 0x34, 0x12.
		assertArrayEquals(new byte[] {0x34, 0x12, (byte) 0xFF, (byte) 0xFF},
				Arrays.toByteArrayIntel(new short[] {0x1234, -1}));
	}

	@Test
	public void listStatistics() {
		ArrayList<Long> a = new ArrayList<Long>(java.util.Arrays.asList(1L, 2L, 6L));
		// The average of 1, 2 and 6 is 9 / 3 = 3, and an empty list gives 0.
		assertEquals(3, Arrays.calcAverage(a));
		assertEquals(6, Arrays.calcMax(a));
		assertEquals(1, Arrays.calcMin(a));
		assertEquals(9, Arrays.calcSum(a));
		assertEquals(0, Arrays.calcAverage(new ArrayList<Long>()));
	}

	@Test
	public void bigEndianNumbersAndBitLengths() {
		byte[] b = new byte[8];
		MathUtilities.setInt(b, 0, 0x01020304);
		assertEquals(0x01020304, MathUtilities.getInt(b, 0));
		MathUtilities.setLong(b, 0, -2L);
		assertEquals(-2L, MathUtilities.getLong(b, 0));
		// setShort at offset 1 overwrites bytes 1 and 2 of the long written before it.
		MathUtilities.setShort(b, 1, (short) -2);
		assertEquals(-2, MathUtilities.getShort(b, 1));
		// The top non-zero byte 0x0C has 4 significant bits and two bytes follow it, so the length
		// is 4 + 16 = 20. The reverse variant reads the array from the end.
		assertEquals(20, MathUtilities.getBitLength(new byte[] {0, 0x0C, (byte) 0xAA, 0x44}));
		assertEquals(20, MathUtilities.getReverseBitLength(new byte[] {0x44, (byte) 0xAA, 0x0C, 0}));
		// A lone 0x80 byte would read as negative, so a zero byte is prepended. The aligned form
		// of 0x8000 drops BigInteger's sign byte.
		assertArrayEquals(new byte[] {0, (byte) 0x80}, MathUtilities.addZeroByteIfNeeded(new byte[] {(byte) 0x80}));
		assertArrayEquals(new byte[] {(byte) 0x80, 0}, MathUtilities.getBigIntegerValueAligned(BigInteger.valueOf(0x8000)));
		assertArrayEquals(new byte[] {0x01}, MathUtilities.getBigIntegerValueAligned(BigInteger.ONE));
	}

	@Test
	public void strings() {
		assertTrue(StringUtilities.isNumeric("0123"));
		assertFalse(StringUtilities.isNumeric("-1"));
		assertEquals("007", StringUtilities.padLeft("7", 3, '0'));
		assertEquals("1234", StringUtilities.padLeft("1234", 3, '0'));
		assertEquals("ab..", StringUtilities.padRight("ab", 4, '.'));
		assertEquals("ab", StringUtilities.rTrim("ab  "));
		assertEquals("", StringUtilities.rTrim("   "));
	}
}

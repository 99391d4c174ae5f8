package by.peltelin.vdk;

import java.math.BigInteger;

/**
 * This utility class used for math transformations for BigInteger class use.
 *
 */

public class MathUtilities {

	/**
	 * Add zero byte to array if high byte of array has high bit value as '1'.
	 */
	public static byte[] addZeroByteIfNeeded(byte[] theValue) {

		if (theValue[0] < 0) {
			byte[] t = new byte[theValue.length + 1];
			System.arraycopy(theValue, 0, t, 1, theValue.length);
			return t;
		} else {
			return theValue;
		}
	}

	/**
	 * Return data with modulus aligned. Used when using BigInteger class.
	 *
	 */
	public static byte[] getBigIntegerValueAligned(BigInteger theInt) {

		byte[] v = theInt.toByteArray();

		// possibly we have leading zero but we don't want it for 16-rized. So
		// remove it.
		// demand that modulus length aligns 2 bytes.

		if ((v.length > 1) && (v[0] == 0) && (v[1] < 0) && (v.length % 2 != 0)) {
			int len = v.length - 1;
			byte[] t = new byte[len];
			System.arraycopy(v, v.length - len, t, 0, len);
			return t;
		} else {
			return v;
		}
	}

	/** Return bits number till that byte is 0
	 *  Example: 0x80 - return 8.
	 */
	public static short getBitLength (byte theByte) {
		short len = 8;
		for (short v = (short)(0x80); v > 0; v = (short)(v >> 1)) {
			if ((theByte & v) != 0) {
				return len;
			}
			len--;
		}

		return 0;
	}

	/** Calc effective length of number presented in big endian bytes order
	 *
	 *  Example: 00 0C AA 44 - Return 20. May be used as modulus len for RSA.
	 */
	public static int getBitLength (byte[] theBigNum) {
		int len = theBigNum.length;

		if (len == 0)
			return 0;
		else
			len = len * 8;

		for (int i = 0; i < theBigNum.length; i++) {
			if (theBigNum[i] != 0)
				return len - 8 + getBitLength (theBigNum[i]);
			else
				len = len - 8;
		}

		return len;
	}

	/**
	 * Get int value from byte array in big endian bytes order.
	 */
	public static int getInt(byte[] theData, int theIndex) {
		long accum = 0;
		// Masking with 0xFF stops sign extension, so 0xFF contributes 255 rather than -1.
		accum = accum | (long)(theData[theIndex++] & 0xFF) << 24;
		accum = accum | (long)(theData[theIndex++] & 0xFF) << 16;
		accum = accum | (long)(theData[theIndex++] & 0xFF) << 8;
		accum = accum | (long)(theData[theIndex] & 0xFF);

		return (int)accum;
	}

	/**
	 * Get long value from byte array in big endian bytes order.
	 */
	public static long getLong(byte[] theData, int theIndex) {
		long a1 = theData[theIndex  + 0] & 0xFFL;
		long a2 = theData[theIndex + 1] & 0xFFL;
		long a3 = theData[theIndex + 2] & 0xFFL;
		long a4 = theData[theIndex + 3] & 0xFFL;
		long a5 = theData[theIndex + 4] & 0xFFL;
		long a6 = theData[theIndex + 5] & 0xFFL;
		long a7 = theData[theIndex + 6] & 0xFFL;
		long a8 = theData[theIndex + 7] & 0xFFL;

		// Each byte is already a masked long, so the shifts up to 56 lose no bits.
		return (a1 << 56) |
				a2 << 48 |
				a3 << 40 |
				a4 << 32 |
				a5 << 24 |
				a6 << 16 |
				a7 << 8  |
				a8;

	}

	/** Calc effective length of number presented in little endian bytes order
	 */
	public static int getReverseBitLength (byte[] theBigNum) {
		int len = theBigNum.length;

		if (len == 0)
			return 0;
		else
			len = len * 8;

		for (int i = theBigNum.length - 1; i >= 0; i--) {
			if (theBigNum[i] != 0)
				return len - 8 + getBitLength (theBigNum[i]);
			else
				len = len - 8;
		}

		return len;
	}

	/**
	 * Get short value from byte array in big endian bytes order.
	 *
	 */
	public static short getShort(byte[] theData, int theIndex) {
		// a1 keeps its sign, so the result is a signed short: {0xFF, 0xFE} gives -2.
		short a1 = theData[theIndex + 0];
		short a2 = (short)(theData[theIndex + 1] & 0xFF);

		return (short)((a1 << 8) | a2);
	}

	/**
	 * Set int value to byte array in big endian bytes order.
	 */
	public static void setInt(byte[] theData, int theIndex, int theValue) {
		// Writes theIndex through theIndex + 3, most significant byte first: 0x01020304 becomes 01
		// 02 03 04.
		theData[theIndex + 0] = (byte)(theValue >> 24 & 0xFF);
		theData[theIndex + 1] = (byte)(theValue >> 16 & 0xFF);
		theData[theIndex + 2] = (byte)(theValue >> 8 & 0xFF);
		theData[theIndex + 3] = (byte)(theValue & 0xFF);
	}

	/**
	 * Set long value to byte array in big endian bytes order.
	 */
	public static void setLong(byte[] theData, int theIndex, long theValue) {
		theData[theIndex + 0] = (byte)(theValue >> 56 & 0xFF);
		theData[theIndex + 1] = (byte)(theValue >> 48 & 0xFF);
		theData[theIndex + 2] = (byte)(theValue >> 40 & 0xFF);
		theData[theIndex + 3] = (byte)(theValue >> 32 & 0xFF);
		theData[theIndex + 4] = (byte)(theValue >> 24 & 0xFF);
		theData[theIndex + 5] = (byte)(theValue >> 16 & 0xFF);
		theData[theIndex + 6] = (byte)(theValue >> 8 & 0xFF);
		theData[theIndex + 7] = (byte)(theValue & 0xFF);
	}

	/**
	 * Set short value to byte array in big endian bytes order.
	 */
	public static void setShort(byte[] theData, int theIndex, short theValue) {
		theData[theIndex + 0] = (byte)(theValue >> 8 & 0xFF);
		theData[theIndex + 1] = (byte)(theValue & 0xFF);
	}

}

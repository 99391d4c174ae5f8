package by.peltelin.util;

/**
 * Hex conversion utilities.
 *
 */
public class Utilities {

	private static final String HEX_DIGITS = "0123456789ABCDEF";

	/**
	 * Converts bytes to hex text in capital letters.
	 * @param theBytes bytes to convert
	 * @return two hex digits per byte
	 */
	public static String convertBytesToHex(byte[] theBytes) {
		return convertBytesToHex(theBytes, false);
	}

	/**
	 * Converts bytes to hex text.
	 * @param theBytes bytes to convert
	 * @param theSmallLetters true for small letters, false for capital ones
	 * @return two hex digits per byte
	 */
	public static String convertBytesToHex(byte[] theBytes, boolean theSmallLetters) {
		StringBuilder sb = new StringBuilder(theBytes.length * 2);
		for (byte b : theBytes) {
			sb.append(toHexByte(b));
		}
		return theSmallLetters ? sb.toString().toLowerCase() : sb.toString();
	}

	/**
	 * Converts a byte to two hex digits in capital letters.
	 * @param theByte byte to convert
	 * @return two hex digits
	 */
	public static String toHexByte(byte theByte) {
		return "" + HEX_DIGITS.charAt((theByte >> 4) & 0x0F) + HEX_DIGITS.charAt(theByte & 0x0F);
	}
}

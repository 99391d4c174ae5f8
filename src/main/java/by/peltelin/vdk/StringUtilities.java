/*
 * Static helpers that test for digits, pad strings on either side to a length, and strip trailing
 * spaces.
 */
package by.peltelin.vdk;

/**
 * This utility class contains miscellaneous string processing methods.
 *
 */
public class StringUtilities {

	/**
	 * An empty string returns true; only ASCII '0' to '9' count, so signs and decimal points give
	 * false.
	 */
	public static boolean isNumeric (String theStr) {
		for (int i = 0; i < theStr.length(); i++) {
			char c = theStr.charAt(i);
			if ((c < '0') || (c > '9'))
				return false;
		}

		return true;
	}

	/**
	 * Example: padLeft("7", 3, '0') gives "007"; a string already at or over the length is
	 * returned as it is, not cut.
	 */
	public static String padLeft (String theStr, int theLength, char thePadChar) {
		if (theStr.length() >= theLength)
			return theStr;

        StringBuilder sb = new StringBuilder();
        for (int i = theStr.length(); i < theLength; i++)
        	sb.append(thePadChar);

        sb.append(theStr);

        return sb.toString();
	}

	public static String padRight (String theStr, int theLength, char thePadChar) {
		if (theStr.length() >= theLength)
			return theStr;

        StringBuilder sb = new StringBuilder(theStr);
        for (int i = theStr.length(); i < theLength; i++)
       	sb.append(thePadChar);

        return sb.toString();
	}

    /**
     * Removes trailing spaces from given string.
     */
    public static String rTrim(String string) {

        if ((string == null) || (string.length() == 0)) {
            return string;
        }

        int p = string.length() - 1;

        // Moves p back over spaces and stops at -1 when all characters are spaces. Example: for
        // "ab  ", p goes 3, 2, 1 and the result is "ab"; tabs are not stripped.
        while ( (string.charAt(p) == ' ') && (--p >= 0)) {}

        if (p == string.length() - 1) {
            return string;
        }
        
        if (p == -1) {
            return "";
        }

        return string.substring(0, p + 1);

    }

}

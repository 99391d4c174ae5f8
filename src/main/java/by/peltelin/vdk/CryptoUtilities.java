package by.peltelin.vdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Utilities class to use for all kinds of
 * cryptographic operations.
 * 
 */
public class CryptoUtilities {
	/** Random number generator. */
	static Random random;

	// Init static random at the first class loading...
	static {
		try {
			// If SHA1PRNG is unavailable, the exception is dropped and random stays null.
			random = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException e) {
		}
	}


	/**
	 * Crypto error.
	 * Objects of this class are
	 * normally used to descript crypto errors.
	 * 
	 *
	 */
	public static class CryptoException extends Exception {
		
		private static final long serialVersionUID = 7065911419138206422L;

		/**
		 * Constructor.
		 * @param theErrorDescription Error description.
		 */
		public CryptoException(String theErrorDescription) {
			super(theErrorDescription);
		}
	}

	/**
	 * Calculates SHA1 hash from the data.
	 * 
	 * @param theDataToHash An {@link byte}[] The data to calculate hash on.
	 * @return An {@link byte}[] hash
	 * @throws NoSuchAlgorithmException when SHA is not suppored.
	 */
	static public byte[] calculateSHA1(final byte[] theDataToHash)
			throws NoSuchAlgorithmException {
		// "SHA" is the standard JCA name for SHA-1, which produces a 20-byte digest.
		MessageDigest md = MessageDigest.getInstance("SHA");
		return md.digest(theDataToHash);
	}

	/**
	 * Generates serial number of given length.
	 * 
	 * @param theLength Required length of serial.
	 * @return Serial number.
	 * @throws NoSuchAlgorithmException when SHA is not suppored.
	 * @throws CryptoException when the requested length is greater than 40.
	 */
	static public byte[] generateSerial(int theLength)
			throws CryptoException, NoSuchAlgorithmException {
		// The limit of 40 is twice the 20-byte digest. A larger value would make hash[i] run past
		// the end of the digest.
		if (theLength > 40) {
			throw new CryptoException("Serial too long to generate");
		}
		byte[] bytes = new byte[20];
		random.nextBytes(bytes);
		byte[] hash = calculateSHA1(bytes);

		StringBuilder sb = new StringBuilder();
		// theLength / 2 digest bytes are encoded, so an odd length rounds down, e.g. 7 uses 3
		// bytes.
		for (int i = 0, bound = theLength / 2; i < bound; i++) {
			sb.append(by.peltelin.util.Utilities.toHexByte(hash[i]));
		}
		// The hex text is turned into bytes with the platform default charset.
		return sb.toString().getBytes();
	}
}

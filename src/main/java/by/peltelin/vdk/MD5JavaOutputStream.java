/*
 * Implements the hashing stream with the platform MD5 MessageDigest, counting and hashing bytes
 * only while hashing is started.
 */
package by.peltelin.vdk;

import java.io.OutputStream;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class encapsulates Java platform standard MD5 algorithm in OutputStream.
 *
 */
public class MD5JavaOutputStream extends MD5GenericOutputStream {

	/**
	 * MessageDigest.getInstance can throw NoSuchAlgorithmException during field initialization, so
	 * the constructor declares it.
	 */
	MessageDigest md5 = MessageDigest.getInstance("MD5");

	public MD5JavaOutputStream(OutputStream destination)
			throws NoSuchAlgorithmException {
		super(destination);
	}

	/**
	 * Fails when nothing was hashed since the last reset; otherwise it returns the digest and
	 * clears the digest and the byte count for the next run.
	 */
	public byte[] getHash() throws DigestException {
		if (bytesHashed == 0)
			throw new DigestException("No data hashed");

		byte[] hash = md5.digest();
		md5.reset();
		bytesHashed = 0;
		return hash;
	}

	protected void hashByte(int character) {
		if (started) {
			bytesHashed++;
			md5.update((byte) (character & 0x000000FF));
		}
	}

	protected void hashBytes(byte[] b, int off, int len) {
		if (started) {
			bytesHashed += len;
			md5.update(b, off, len);
		}

	}

	public synchronized void resetHash() {
		md5.reset();
		bytesHashed = 0;
	}

}

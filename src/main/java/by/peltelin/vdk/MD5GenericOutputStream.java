/*
 * Passes every write to a destination stream and also feeds the same bytes to a hash that
 * subclasses implement. Bytes always reach the destination first; the subclass hash methods decide
 * whether to count them, using the started flag set by startHashing and stopHashing. Any
 * DigestException from hashing is rethrown as an IOException with the same message. close and
 * flush act only on the destination and do not touch the hash state. write(byte, int) fills
 * buffers in blocks and sends them through the array write path.
 */
package by.peltelin.vdk;

import java.io.IOException;
import java.io.OutputStream;
import java.security.DigestException;
import java.util.Arrays;

/**
 * This class is base for MD5 hashing output stream
 *
 */
public abstract class MD5GenericOutputStream extends OutputStream {

	/**
	 * Largest buffer that write(byte, int) fills at one time.
	 */
	protected static final int BLOCK_LEN = 1024;
	protected int bytesHashed = 0;
	protected OutputStream destination;
	protected boolean started = false;

	protected MD5GenericOutputStream(OutputStream destination) {
		this.destination = destination;
	}

	@Override
	public void close() throws IOException {
		destination.close();
	}

	@Override
	public void flush() throws IOException {
		destination.flush();
	}

	public abstract byte[] getHash() throws DigestException;
	public String getHashAsHex() throws DigestException {
        byte[] hash = getHash();
        return by.peltelin.util.Utilities.convertBytesToHex(hash);
    }

	public String getHashAsHex(boolean theSmallLetters) throws DigestException {
        byte[] hash = getHash();
        return by.peltelin.util.Utilities.convertBytesToHex(hash, theSmallLetters);
    }

	public int getHashedBytesCount() {
		return bytesHashed;
	}
	protected abstract void hashByte(int theByte) throws DigestException;
    protected abstract void hashBytes(byte[] theBytes, int theOffset, int theLength) throws DigestException;

	public boolean isHashStarted() {
		return started;
	}
    public abstract void resetHash() throws DigestException;

    public synchronized void startHashing() {
		started = true;
	}

	public synchronized void stopHashing() {
		started = false;
	}

	/** Write count of the same byte
	 */
	public void write(byte c, int count) throws IOException {

		// Example: a count of 2500 writes two 1024-byte blocks from one reused buffer, then a new
		// 452-byte buffer; a count of 0 or less writes nothing.
		byte[] buff = null;
		int prepared = 0;

		while (prepared < count) {

			if (prepared + BLOCK_LEN < count) {
				if (buff == null)
					buff = new byte[BLOCK_LEN];
				prepared += BLOCK_LEN;
			} else {
				buff = new byte[count - prepared];
				prepared += count - prepared;
			}

			Arrays.fill(buff, c);
			write(buff);
		}
	}

	@Override
	public void write(byte[] b) throws IOException {
		write(b, 0, b.length) ;
	}

	@Override
    public void write(byte[] b, int off, int len) throws IOException
	{
    	// The destination is written before hashing, so if the destination write fails the hash is
    	// unchanged; if hashing fails, the bytes have already been written.
    	destination.write(b, off, len);

		try {
			hashBytes(b, off, len);
		} catch (DigestException e) {
			throw new IOException(e.getMessage());
		}
	}

    @Override
	public void write(int character) throws IOException {
    	destination.write(character);

    	try {
    		hashByte(character);
    	} catch (DigestException e) {
			throw new IOException(e.getMessage());
		}
	}

}

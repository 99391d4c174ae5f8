package by.peltelin.vdk;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Contains id generator.
 * 
 */
public class IdGenerator {

	/**
	 * Id generation exception.
	 */
	public class IdGenException extends Exception {
		private static final long serialVersionUID = -6466624646219997693L;

		/**
		 * The constructor.
		 * @param message exception message
		 */
		public IdGenException(String message) {
			super(message);
		}
	}

	private BigInteger value = null;

	private final DataFileWithBackup idFile;

	IdGenerator(String theIdName, int theInitValue) throws IdGenException {
		// The name has no directory part, and the value is reset to theInitValue and saved,
		// replacing any existing file.
		idFile = new DataFileWithBackup("." + theIdName + ".id.data");
		value = new BigInteger(Integer.toString(theInitValue));
		save();
	}

	/**
	 * The constructor.
	 * 
	 * @param path directory to store generator file to
	 * @param theIdName generator name
	 */
	public IdGenerator(String path, String theIdName) {
		// path is concatenated directly, so it needs its trailing separator.
		idFile = new DataFileWithBackup(path + "." + theIdName + ".id.data");
		load();
	}

	/**
	 * Generates and acquires the next available id.
	 * 
	 * @return next available id
	 * @throws IdGenException if fails
	 */
	public synchronized BigInteger getNextID() throws IdGenException {
		value = value.add(BigInteger.ONE);
		// The new value is saved before it is returned, so an id handed out is already persisted.
		save();
		return value;
	}

	/**
	 * Generates and acquires the next available id.
	 * 
	 * @param theAlignSize array length to align id to  
	 * @return next available id
	 * @throws IdGenException if fails
	 */
	public synchronized byte[] getNextID(int theAlignSize) throws IdGenException {
		// toByteArray is two's complement with a sign byte, e.g. 255 gives 2 bytes {0x00, 0xFF},
		// so an align size of 1 rejects it.
		byte b[] = getNextID().toByteArray(); 
		if (b.length > theAlignSize)
			throw new IdGenException("Value too big");
		return Arrays.alignByteArrayRight(b, theAlignSize);
	}

	/**
	 * Tries to load id generator data from file.
	 */
	protected synchronized void load() {
		byte[] data = idFile.tryToLoad();
		if ((data == null) || (data.length == 0)) {
			// A missing or empty file starts the count at 0, so the first id is 1.
			value = new BigInteger("0");
			return;
		}
		if (idFile.wasBackupLoaded()) {
			value = new BigInteger(data);
			try {
				// After recovery from the backup, one value is skipped and saved; a failure of
				// that save is ignored.
				getNextID();
			} catch (IdGenException e) {
			}
		} else
			value = new BigInteger(data);
	}

	/**
	 * Increases id generator in case new id is larger.
	 * 
	 * @param theNewValue new id value to set generator current position to 
	 * @throws IdGenException if fails
	 */
	public synchronized void mergeID(BigInteger theNewValue) throws IdGenException {
		// Only moves forward; a smaller or equal value leaves the generator and file unchanged.
		if (theNewValue.compareTo(value) > 0) {
			value = theNewValue;
			save();
		}
	}

	/**
	 * Saves id generator to file.
	 * 
	 * @throws IdGenException if fails
	 */
	protected synchronized void save() throws IdGenException {
		try {
			idFile.save(value.toByteArray());
		} catch (IOException e) {
			throw new IdGenException(e.getMessage());
		}
	}

}

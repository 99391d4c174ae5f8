package by.peltelin.vdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class supports the data file and one of the backups (with .bak extension).
 * The reading operation reads the data file. 
 * And if it's failed
 * (not exists, zero length...) tries to reload the data from backup file.
 * The writing operation is complex. The data file is renamed to backup file.
 * Then the saved data is written to a data file.
 * In the case of any error the renaming sequence is reversed (i.e. backup
 * data file is named back to the data file).
 * 
 * Support class for reading data from file. Restores the backup if writing
 * the data fails, with the ability to set a restriction on data length in file.
 * 
 * 
 */
public class DataFileWithBackup {
	/**
	 * Main data file name.
	 */
	private final String dataFileName;
	/**
	 * Backup file name.
	 */
	private String backupDataFileName = null;
	/**
	 * Restriction on data length in files. Specify zero to allow any length.
	 */
	private int fixedLength = 0;
	/**
	 * Flag that backup was used instead of main data file.
	 */
	private boolean backupLoaded = false;
	/**
	 * Remove the backup after a successful save.
	 */
	private boolean removeBackupOnSuccess = true;

	/** Main file. */
	private File dataFile;
	/** Backup file. */
	private File backupFile;

	/**
	 * Backup file extension. Here the backup data file name will be just the name of data file with
	 * this extension appended
	 */
	private static final String backupExt = ".bak";

	/**
	 * Constructor together with initiation
	 * 
	 * @param theDataFileName - data file name (with path if necessary)
	 */
	public DataFileWithBackup(final String theDataFileName) {
		dataFileName = theDataFileName;
		initialize();
	}

	/**
	 * Constructor together with initiation
	 * 
	 * @param theDataFileName - data file name (with path if necessary)
	 * @param theFixedLength - length restriction
	 */
	public DataFileWithBackup(final String theDataFileName, final int theFixedLength) {
		dataFileName = theDataFileName;
		fixedLength = theFixedLength;
		initialize();
	}

	/**
	 * Constructor together with initiation
	 * 
	 * @param theDataFileName - data file name (with path if necessary)
	 * @param theBackupDataFileName - if backup file name is different from
	 *            dataFileName + ".bak"
	 * @param theFixedLength - length restriction
	 */
	public DataFileWithBackup(final String theDataFileName,
			final String theBackupDataFileName, final int theFixedLength) {
		dataFileName = theDataFileName;
		fixedLength = theFixedLength;
		backupDataFileName = theBackupDataFileName;
		initialize();
	}

	/**
	 * Get the backup data file name
	 * 
	 * @return the name of backup data file
	 */
	public String getBackupDataFileName() {
		return backupDataFileName;
	}

	/**
	 * Get the data file name
	 * 
	 * @return the name of data file
	 */
	public String getDataFileName() {
		return dataFileName;
	}

	/**
	 * Returns the value of allowed length restriction with zero if no such
	 * restriction applied
	 * 
	 * @return the value of the length restriction on data file and backupfile
	 *         content
	 */
	public int getFixedLength() {
		return fixedLength;
	}

	/**
	 * By default the backup name is the data name plus ".bak", e.g. "keys.dat" gives
	 * "keys.dat.bak".
	 */
	private void initialize() {
		if (backupDataFileName == null) {
			backupDataFileName = dataFileName + backupExt;
		}
		dataFile = new File(dataFileName);
		backupFile = new File(backupDataFileName);
	}

	/**
	 * Gets whether backup is removed on successful save operation.
	 * 
	 * @return true if it is.
	 */
	public boolean isRemoveBackupOnSuccess() {
		return removeBackupOnSuccess;
	}

	/**
	 * - Read data from main data file or restore from backup one
	 * in the case it cannot be read or has zero size
	 * 
	 * @return data bytes
	 * @throws IOException - close, open, wrong length or other error
	 */
	public synchronized byte[] load() throws IOException {
		// Reset first so that wasBackupLoaded reflects only this call, even when the call throws.
		backupLoaded = false;
		byte[] data;
		FileInputStream fis;
		ByteArrayOutputStream o;
		try {
			fis = new FileInputStream(dataFile);
			try {
				o = new ByteArrayOutputStream();
				FileUtilities.copyStream(fis, o);
			} finally {
				fis.close();
			}
			data = o.toByteArray();
			// An empty data file is deleted and treated as a read failure, so the backup is tried.
			// The deletion stays even if no backup exists.
			if (data.length == 0) {
				dataFile.delete();
				throw new IOException("Zero length DataFile found");
			}
		} catch (IOException e1) {
			// Without a backup the original error is rethrown. Errors while reading the backup
			// propagate as they are.
			if (!backupFile.exists()) {
				throw e1;
			}
			fis = new FileInputStream(backupFile);
			try {
				o = new ByteArrayOutputStream();
				FileUtilities.copyStream(fis, o);
			} finally {
				fis.close();
			}
			data = o.toByteArray();
			backupLoaded = true;
		}
		// The length check applies to whichever file was read. A wrong-length backup still leaves
		// backupLoaded true.
		if ((fixedLength > 0) && (fixedLength != data.length)) {
			throw new IOException("The data of the wrong length cannot be load");
		}
		return data;
	}

	/**
	 * Write the changes to a file (backup the original data file for safe)
	 * Warning: no check is made during the writing that changed data file is still the same as was at program start-up. 
	 * It is assumed that application program is intelligent enough to know what it's doing
	 * @param theData  the data to be stored into file
	 * @throws IOException - wrong data length or io errors
	 */
	public synchronized void save(byte[] theData) throws IOException
	{
		backupLoaded = false;
		// The length is checked before any file is touched, so rejected data leaves both files as
		// they were.
		if (fixedLength > 0 && fixedLength != theData.length) {
			throw new IOException("The data of the wrong length cannot be saved");
		}

		boolean success = false;
		// Order matters: the old backup is removed and then the current data file becomes the
		// backup, so at most one backup generation survives. Without a data file the backup is
		// kept, as it may hold the only copy. The results of delete and renameTo are not checked.
		if (dataFile.exists()) {
			backupFile.delete();
			dataFile.renameTo(backupFile);
		}
		try {
			FileOutputStream fos = new FileOutputStream(dataFile);
			try {
				fos.write(theData);
			} finally {
				fos.close();
			}
			// This is reached only after the write and close have both completed without error.
			if (removeBackupOnSuccess) {
				backupFile.delete();
			}
			success = true;
		} finally {
			if (!success) {
				// After any failure to open, write or close, the backup is renamed back to the
				// data file name to restore the previous contents.
				backupFile.renameTo(dataFile);
			}
		}
	}

	/**
	 * Sets restriction on data length in file and backupfile.
	 * Specify zero to allow any length.
	 * 
	 * @param fixedLength length
	 */
	public synchronized void setFixedLength(int fixedLength) {
		this.fixedLength = fixedLength;
	}

	/**
	 * Sets whether backup is removed on successful save operation.
	 * 
	 * @param removeBackupOnSuccess true to remove backup.
	 */
	public void setRemoveBackupOnSuccess(boolean removeBackupOnSuccess) {
		this.removeBackupOnSuccess = removeBackupOnSuccess;
	}

	/**
	 * - Read data from main data file or restore from backup one 
	 * in the case it cannot be read or has zero size.
	 * 
	 * @return data bytes or null
	 */
	public synchronized byte[] tryToLoad() {
		// Every IOException becomes null, including one for a wrong length. Other exceptions still
		// propagate.
		try {
			return load();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * If backup was used during the last load() call operation.
	 * 
	 * @return true if backup was used rather than main data file
	 */
	public boolean wasBackupLoaded() {
		return backupLoaded;
	}
}

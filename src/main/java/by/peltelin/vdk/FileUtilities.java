package by.peltelin.vdk;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Date;
import java.util.LinkedList;

/**
 * File utilities.
 * 
 */
public class FileUtilities {

	/**
	 * Filter that descends into subdirectories while listing, collecting matching
	 * files into the shared list, optionally up to a maximum file count.
	 */
	private static class SmartFileFilter implements FileFilter {

		/**
		 * Shared with the caller, so every nested scan appends into the same list.
		 */
		private final FileFilter baseFilter;
		private final LinkedList<File> filesFound;
		/**
		 * The default of -1 means no limit; accept treats any value of zero or less as unlimited.
		 */
		private int maxFileCount = -1;

		public SmartFileFilter(FileFilter baseFilter, LinkedList<File> filesFound) {
			this.baseFilter = baseFilter;
			this.filesFound = filesFound;
		}

		public SmartFileFilter(FileFilter baseFilter, LinkedList<File> filesFound, int maxFileCount) {
			this.baseFilter = baseFilter;
			this.filesFound = filesFound;
			this.maxFileCount = maxFileCount;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.io.FileFilter#accept(java.io.File)
		 */
		@Override
		public boolean accept(File pathname) {
			// Once the limit is reached, nothing more is accepted and no further subdirectories
			// are scanned.
			if (maxFileCount > 0 && filesFound.size() >= maxFileCount)
				return false;

			// A subdirectory's matches go into filesFound at once, while this directory's own
			// accepted files are added only after listFiles returns. So subdirectory contents come
			// before the files of the directory that holds them.
			if (pathname.isDirectory()) {
				if (maxFileCount > 0) {
					// Passes the same limit, since the nested scan counts the same shared list.
					listFilesRecursive(pathname, this, filesFound, maxFileCount);
				} else
					listFilesRecursive(pathname, this, filesFound);
				// Returning false keeps directories themselves out of the result.
				return false;
			} else
				return baseFilter.accept(pathname);
		}

	}

	/**
	 * Accepts every entry; used by the overloads that take no filter.
	 */
	private static FileFilter trueFileFilter = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			return true;
		}
	};

	/**
	 * Makes sure path ends with system path separator.
	 * 
	 * @param path path
	 * @return path with path separator
	 */
	public static String addPathEndingSeparator(String path) {
		// Normalizes first so the check sees the system separator, e.g. "a/b" becomes "a\b\" where
		// the separator is '\'.
		String p = normalizePathSeparators(path);
		if (!p.endsWith(File.separator))
			return p + File.separator;
		else
			return p;
	}

	/**
	 * Changes <b>filename<b>'s extension specified by <b>newExt</b>. If filename has
	 * no extension, <b>newExt<b> is appended.
	 * 
	 * @param filename file to change extension of
	 * @param newExt extension to change to
	 * @return filename with new extension
	 */
	public static String changeExtension(String filename, String newExt) {
		// A null newExt returns filename unchanged, even when filename is null.
		if (newExt == null)
			return filename;
		if (filename != null) {
			int i = filename.lastIndexOf('.');
			// Requiring i > 0 means a name like ".cfg" counts as having no extension and becomes
			// ".cfg.bin". A trailing dot also fails the test, so "a." becomes "a..bin". "a.txt"
			// becomes "a.bin".
			if ((i > 0) && (i < filename.length() - 1))
				return filename.substring(0, i + 1) + newExt;
			else
				return filename + "." + newExt;
		} else
			return null;
	}

	/**
	 * Appends file name to end of specified path, using system path separator.
	 * 
	 * @param path path
	 * @param filename filename
	 * @return pathname made up of two pieces
	 */
	public static String constructFileName(String path, String filename) {
		// If either part is empty, the other is returned without separator normalization.
		if (path.length() == 0)
			return filename;
		else if (filename.length() == 0)
			return path;

		String p = normalizePathSeparators(path);
		String fn = normalizePathSeparators(filename);
		String result;
		// Joins with exactly one separator: "a/" + "/b", "a" + "/b" and "a" + "b" all give "a" +
		// separator + "b". Only one leading separator of the file name is dropped.
		if (p.endsWith(File.separator)) {
			if (fn.startsWith(File.separator))
				result = p + fn.substring(1);
			else
				result = p + fn;
		} else
			if (fn.startsWith(File.separator))
				result = p + fn;
			else
				result = p + File.separator + fn;
		return result;
	}

	/**
	 * Copies file.
	 * 
	 * @param in source
	 * @param out destination
	 * @throws java.io.IOException if fails
	 */
	public static void copyFile(File in, File out) throws IOException {
		FileInputStream fin = null;
		FileOutputStream fout = null;
		try {
			fin = new FileInputStream(in);
			// The output is opened, and so truncated, only after the input opened, so a missing
			// source leaves the destination untouched.
			fout = new FileOutputStream(out);
			copyStream(fin, fout);
		} finally {
			// Close failures are ignored so an exception from the copy is the one that propagates.
			// copyStream has already closed the input, so closing fin again is harmless.
			if (fout != null)
				try {
					fout.close();
				} catch (Exception e) {
				}
			if (fin != null)
				try {
					fin.close();
				} catch (Exception e) {
				}
		}
	}

	/**
	 * Copies file. After copy changes destination file's time to be same as
	 * source file.
	 * 
	 * @param in source
	 * @param out destination
	 * @throws java.io.IOException if fails
	 */
	public static void copyFileSavingTime(File in, File out) throws IOException {
		long time = in.lastModified();
		copyFile(in, out);
		// The result of setLastModified is ignored, so a failure to set the time is not reported.
		out.setLastModified(time);
	}

	/**
	 * Copies input stream into output stream.
	 * 
	 * @param in source
	 * @param out destination
	 * @throws java.io.IOException if fails
	 */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		// Closes the input when done but never the output; the caller owns and closes out.
		byte b[] = new byte[1024];
		BufferedInputStream bufferedInput = new BufferedInputStream(in);
		try {
			int i;
			while ((i = bufferedInput.read(b, 0, b.length)) != -1)
				out.write(b, 0, i);
		} finally {
			bufferedInput.close();
		}
	}

	/**
	 * Creates specified directory.
	 * 
	 * @param theDirName pathname
	 */
	public static void createDirectory(String theDirName) throws IOException {
		// mkdir fails when the parent is missing or the name already exists; both throw an
		// IOException with no message.
		boolean success = (new File(theDirName)).mkdir();
		if (!success)
			throw new IOException();
	}

	/**
	 * Deletes directory including all files.
	 * 
	 * @param dir directory to delete
	 * @return <code>true</code> if and only if the file or directory is
	 *         successfully deleted; <code>false</code> otherwise
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			// Stops at the first entry that cannot be deleted, leaving everything already removed
			// gone.
			for (String element : children) {
				boolean success = deleteDir(new File(dir, element));
				if (!success)
					return false;
			}
		}
		return dir.delete();
	}

	/**
	 * Deletes directory including all files.
	 * 
	 * @param dir pathname
	 * @return <code>true</code> if and only if the file or directory is
	 *         successfully deleted; <code>false</code> otherwise
	 */
	public static boolean deleteDir(String dir) {
		return deleteDir(new File(dir));
	}

	/**
	 * Deletes specified directory's contents without deleting the directory itself.
	 * 
	 * @param dir directory to clear
	 * @return <code>true</code> if and only if the operation is successfully
	 *         performed; <code>false</code> otherwise
	 */
	public static boolean deleteDirContent(File dir) {
		return deleteDirContent(dir, false);
	}

	/**
	 * deleteSelf is false only for the top-level call; every child is passed true so it is removed
	 * too.
	 */
	private static boolean deleteDirContent(File dir, boolean deleteSelf) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (String element : children) {
				boolean success = deleteDirContent(new File(dir, element), true);
				if (!success)
					return false;
			}
		}
		if (deleteSelf)
			return dir.delete();
		else
			return true;
	}

	/**
	 * Deletes specified empty directory.
	 * 
	 * @param dir pathname
	 * @return <code>true</code> if and only if the file or directory is
	 *         successfully deleted; <code>false</code> otherwise
	 */
	public static boolean deleteEmptyDir(String dir) {
		return (new File(dir)).delete();
	}

	/**
	 * Removes all the files modified before specified date from the file directory.
	 * 
	 * @param dir directory to empty
	 * @param olderThan date the files nad directories older than delete
	 * @return <code>true</code> if all the matching files and directories were
	 *         deleted; <code>false</code> otherwise
	 */
	public static boolean deleteOldFromDir(File dir, Date olderThan) {
		boolean res = true;
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (String element : children) {
				File d = new File(dir, element);
				// Entries modified exactly at the cutoff are deleted too. A directory is judged by
				// its own time, not by its contents.
				if (d.lastModified() <= olderThan.getTime()) {
					boolean success = deleteDirContent(d, true);
					// Unlike deleteDir, a failure does not stop the loop; the remaining old
					// entries are still tried.
					res &= success;
				}
			}
		}
		return res;
	}

	/**
	 * Acquires string pathname of the directory containing specified file name.
	 * 
	 * @param theFileName file to extract path from
	 * @return file directory
	 * @throws java.io.IOException if fails
	 */
	public static String extractFilePath(String theFileName) throws IOException {
		File file = new File(theFileName);
		// The canonical form resolves "." and ".." before taking the parent; a root path yields
		// null.
		file = file.getCanonicalFile();
		return file.getParent();
	}

	/**
	 * Extracts file path that goes after file path head specified by filePathHead
	 * argument, e.g. file /a/b/c/d/test.zip is passed, and filePathHead - /a/b, the
	 * result will be c/d
	 * 
	 * @param f file to extract path
	 * @param filePathHead path that goes before the remainder we need to find
	 * @return file directory after file path head removed
	 * @throws java.io.FileNotFoundException if fails
	 */
	public static String extractFilePathTail(File f, String filePathHead) throws FileNotFoundException {
		String t = f.getAbsolutePath();
		filePathHead = normalizePathSeparators(filePathHead);
		filePathHead = addPathEndingSeparator(filePathHead);
		// Uses the first occurrence of the head anywhere in the absolute path, not only at its
		// start. The head itself is not made absolute.
		int p = t.indexOf(filePathHead);
		if (p < 0)
			throw new FileNotFoundException(filePathHead + " not found in " + t);

		String fn = f.getName();
		// For "/a/b/c/d/test.zip" and head "/a/b", the tail runs from 5 to 17 - 8 - 1 = 8, giving
		// "c/d". A file directly inside the head directory, like "/a/b/test.zip", gives "".
		if (t.length() - fn.length() - 1 < p + filePathHead.length())
			return "";
		return t.substring(p + filePathHead.length(), t.length() - fn.length() - 1);
	}

	/**
	 * If given directory does not exist, creates all the directories in its path.
	 * 
	 * @param theDirName pathname
	 */
	public static void forceDirectories(String theDirName) throws IOException {
		// mkdirs returns false when the directory already exists, so that case returns early. A
		// regular file of that name still fails and throws.
		if ((new File(theDirName)).isDirectory())
			return;
		boolean success = (new File(theDirName)).mkdirs();
		if (!success)
			throw new IOException();
	}

	/**
	 * Converts relative pathname to absolute.
	 * 
	 * @param theRelativePath source pathname
	 * @return corresponding absolute pathname
	 */
	public static String getAbsoluteDirPath(String theRelativePath) throws IOException {
		String path = getAbsoluteFilePath(theRelativePath);
		// Either separator counts as trailing, so a root such as "/" is not given a second
		// separator.
		if (path.length() != 0 && (path.charAt(path.length() - 1) != '\\') && (path.charAt(path.length() - 1) != '/'))
			path += File.separatorChar;
		return path;
	}

	/**
	 * Converts relative pathname to absolute.
	 * 
	 * @param theRelativeFilePath path to convert
	 * @return corresponding absolute pathname
	 */
	public static String getAbsoluteFilePath(String theRelativeFilePath) throws IOException {
		File file = new File(theRelativeFilePath);
		return file.getCanonicalPath();
	}

	/**
	 * Returns specified file extension.
	 * 
	 * @param f source
	 * @return extension without period
	 */
	public static String getExtension(File f) {
		if (f != null)
			return getExtension(f.getName());
		else
			return null;
	}

	/**
	 * Returns specified file extension.
	 * 
	 * @param filename source
	 * @return extension without period
	 */
	public static String getExtension(String filename) {
		if (filename != null) {
			int i = filename.lastIndexOf('.');
			if ((i > 0) && (i < filename.length() - 1))
				return filename.substring(i + 1).toLowerCase();
		}
		return null;
	}

	/**
	 * Retrieves specified file last modification time.
	 * 
	 * @param theFileName file to check
	 * @return last modification time in milliseconds
	 * @throws java.io.FileNotFoundException throws FileNotFoundException if file is
	 *         not found
	 */
	public static long getFileModificationTime(String theFileName) throws FileNotFoundException {
		File file = new File(theFileName);
		long modifiedTime = file.lastModified();
		// lastModified returns 0 both for a missing file and on error. A file whose time really is
		// 0 is reported as missing too.
		if (modifiedTime == 0)
			throw new FileNotFoundException();
		return modifiedTime;
	}

	/**
	 * Indicates whether file exists.
	 * 
	 * @param src file to check
	 * @return <code>true</code> if the specified file exists; <code>false</code>
	 *         otherwise
	 */
	public static boolean isValidFile(File src) {
		return (src != null) && (src.exists());
	}

	/**
	 * Indicates whether file exists.
	 * 
	 * @param src file to check
	 * @return <code>true</code> if the specified file exists; <code>false</code>
	 *         otherise
	 */
	public static boolean isValidFile(String src) {
		if ((src != null) && (src.length() != 0))
			return isValidFile(new File(src));
		else
			return false;
	}

	/**
	 * Returns an array of abstract pathnames denoting the files in the directory
	 * denoted by this abstract pathname and all the subdirectories.
	 * 
	 * @param f folder to start search from
	 * @return an array with pathnames for the files found, empty if specified
	 *         pathname does not denote a directory
	 * @see File#listFiles()
	 */
	public static File[] listFilesRecursive(File f) {
		return listFilesRecursive(f, trueFileFilter);
	}

	/**
	 * Returns an array of abstract pathnames denoting the files matching specified
	 * filter in the directory denoted by this abstract pathname and all the
	 * subdirectories.
	 * 
	 * @param f folder to start search from
	 * @param filter file selection criteria
	 * @return an array with pathnames for the files matching to the filter found,
	 *         empty if specified pathname does not denote a directory
	 * @see File#listFiles()
	 */
	public static File[] listFilesRecursive(File f, FileFilter filter) {
		LinkedList<File> filesFound = new LinkedList<File>();
		listFilesRecursive(f, filter, filesFound);
		return filesFound.toArray(new File[0]);
	}

	/**
	 * Returns an array of abstract pathnames denoting the files matching specified
	 * filter in the directory denoted by this abstract pathname and all the
	 * subdirectories.
	 * 
	 * @param f folder to start search from
	 * @param filter file selection criteria
	 * @param maxFileCount maximum number of files to return
	 * @return an array with pathnames for the files matching to the filter found,
	 *         empty if specified pathname does not denote a directory
	 * @see File#listFiles()
	 */
	public static File[] listFilesRecursive(File f, FileFilter filter, int maxFileCount) {
		LinkedList<File> filesFound = new LinkedList<File>();
		listFilesRecursive(f, filter, filesFound, maxFileCount);
		return filesFound.toArray(new File[0]);
	}

	private static void listFilesRecursive(File f, FileFilter filter, LinkedList<File> filesFound) {
		// The filter has already appended the files of subdirectories. fnd holds only this
		// directory's accepted non-directory entries.
		File[] fnd = f.listFiles(new SmartFileFilter(filter, filesFound));
		if (fnd != null)
			for (File element : fnd)
				filesFound.add(element);
	}

	private static void listFilesRecursive(File f, FileFilter filter, LinkedList<File> filesFound, int maxFileCount) {
		File[] fnd = f.listFiles(new SmartFileFilter(filter, filesFound, maxFileCount));
		if (fnd != null)
			for (File element : fnd) {
				// Accepted files in this directory are not counted by the filter, so the limit is
				// enforced again here. A maxFileCount of zero or less adds nothing at this level.
				if (filesFound.size() >= maxFileCount)
					break;
				filesFound.add(element);
			}
	}

	/**
	 * Returns an array of abstract pathnames denoting the specified count files in
	 * the directory denoted by this abstract pathname and all the subdirectories.
	 * 
	 * @param f folder to start search from
	 * @param maxFileCount maximum number pathnames must denote the files
	 * @return an array with pathnames for the files found, empty if specified
	 *         pathname does not denote a directory
	 * @see File#listFiles()
	 */
	public static File[] listFilesRecursive(File f, int maxFileCount) {
		return listFilesRecursive(f, trueFileFilter, maxFileCount);
	}

	/**
	 * Loads array of bytes from file.
	 * 
	 * @param name file to load from
	 * @return data read, or <code>null</code> if error occurs.
	 */
	public static byte[] loadFromFile(File name) {
		// Every error, including a missing file, yields null, while an empty file yields an empty
		// array.
		try {
			FileInputStream f = new FileInputStream(name);
			try {
				ByteArrayOutputStream o = new ByteArrayOutputStream();
				copyStream(f, o);
				return o.toByteArray();
			} finally {
				f.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Loads array of bytes from file.
	 * 
	 * @param name file to load from
	 * @return data read, or <code>null</code> if error occurs.
	 */
	public static byte[] loadFromFile(String name) {
		try {
			FileInputStream f = new FileInputStream(name);
			try {
				ByteArrayOutputStream o = new ByteArrayOutputStream();
				copyStream(f, o);
				return o.toByteArray();
			} finally {
				f.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Loads array of bytes from file.
	 * 
	 * @param file file to load from
	 * @return data read
	 * @throws java.io.IOException if fails
	 */
	public static byte[] loadFromFileThrowing(File file) throws IOException {
		FileInputStream f = new FileInputStream(file);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		try {
			copyStream(f, o);
			return o.toByteArray();
		} finally {
			f.close();
		}
	}

	/**
	 * Loads array of bytes from file.
	 * 
	 * @param name file to load from
	 * @return data read
	 * @throws java.io.IOException if fails
	 */
	public static byte[] loadFromFileThrowing(String name) throws IOException {
		FileInputStream f = new FileInputStream(name);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		try {
			copyStream(f, o);
			return o.toByteArray();
		} finally {
			f.close();
		}
	}

	/**
	 * Loads array of bytes from input stream.
	 * 
	 * @param in input stream to copy from
	 * @return copied data, or <code>null</code> if error occurs.
	 */
	public static byte[] loadFromStream(InputStream in) {
		// copyStream closes in, so the caller's stream is closed on success.
		try {
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			copyStream(in, o);
			return o.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Loads object data from file.
	 * 
	 * @param name file to load from
	 * @return data read, or <code>null</code> if error occurs.
	 */
	public static Object loadObjectFromFile(File name) {
		Object obj = null;
		try {
			// Any failure, including an unknown class, yields null, the same as a stored null
			// object.
			ObjectInputStream f = new ObjectInputStream(new FileInputStream(name));
			try {
				obj = f.readObject();
			} finally {
				f.close();
			}
		} catch (Exception e) {
		}
		return obj;
	}

	/**
	 * Loads object data from file.
	 * 
	 * @param name file to load from
	 * @return data read, or <code>null</code> if error occurs.
	 */
	public static Object loadObjectFromFile(String name) {
		Object obj = null;
		try {
			ObjectInputStream f = new ObjectInputStream(new FileInputStream(name));
			try {
				obj = f.readObject();
			} finally {
				f.close();
			}
		} catch (Exception e) {
		}
		return obj;
	}

	/**
	 * Loads object data from stream.
	 * 
	 * @param stream stream to read from
	 * @return data read, or <code>null</code> if error occurs.
	 */
	public static Object loadObjectFromStream(InputStream stream) {
		Object obj = null;
		try {
			// Closing the object stream also closes the caller's stream.
			ObjectInputStream f = new ObjectInputStream(stream);
			obj = f.readObject();
			f.close();
		} catch (Exception e) {
		}
		return obj;
	}

	/**
	 * Loads String's data from buffered reader.
	 * 
	 * @param rdr reader to load from
	 * @return data read, or empty string if error occurs.
	 */
	public static String loadString(BufferedReader rdr) {
		StringBuilder buf = new StringBuilder();
		try {
			char c[] = new char[1024];
			int i;
			// On a read error, the text read so far is returned and the reader is left open.
			while ((i = rdr.read(c, 0, c.length)) != -1)
				buf.append(c, 0, i);
			rdr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf.toString();
	}

	/**
	 * Loads String's data from file.
	 * 
	 * @param name file to load from
	 * @return data read, or empty string if error occurs.
	 */
	public static String loadString(File name) {
		try {
			// FileReader decodes with the platform default charset.
			return loadString(new java.io.FileReader(name));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Loads String's data from reader.
	 * 
	 * @param rdr reader to load from
	 * @return data read, or empty string if error occurs.
	 */
	public static String loadString(Reader rdr) {
		return loadString(new BufferedReader(rdr));
	}

	/**
	 * Loads String's data from file.
	 * 
	 * @param name file to load from
	 * @return data read, or empty string if error occurs.
	 */
	public static String loadString(String name) {
		try {
			return loadString(new java.io.FileReader(name));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Moves specified file into specified directory, retaining its name.
	 * 
	 * @param f file to move
	 * @param toPath new directory to move to
	 */
	public static void moveFile(File f, String toPath) throws IOException {
		FileUtilities.forceDirectories(toPath);
		File dir = new File(toPath);
		File newFile = new File(FileUtilities.constructFileName(dir.getAbsolutePath(), f.getName()));
		// Any existing target is removed first so the rename is not blocked by it.
		newFile.delete();
		boolean success = f.renameTo(new File(dir, f.getName()));
		if (!success) {
			// When the rename fails, the file is copied instead. The source is then deleted; if
			// that fails, the copy stays and the move is reported as failed.
			FileUtilities.copyFile(f, newFile);
			if (!f.delete()) {
				throw new IOException("Cannot delete " + f.getPath() + " after copying it");
			}
		}
	}

	/**
	 * Replaces non-standard pathname separators in the string with system-specific
	 * ones.
	 * 
	 * @param path input
	 * @return path with system-specific pathname separator
	 */
	public static String normalizePathSeparators(String path) {
		String p;
		// Where the separator is '\', forward slashes are converted; elsewhere backslashes become
		// '/', even though '\' is a legal character in names there.
		if (File.separatorChar != '/')
			p = path.replace("/", File.separator);
		else if (File.separatorChar != '\\')
			p = path.replace("\\", File.separator);
		else
			p = path;
		return p;
	}

	/**
	 * Saves data to file.
	 * 
	 * @param name file to store to
	 * @param data data to save
	 * @throws java.io.IOException if fails
	 */
	public static void saveToFile(File name, byte[] data) throws IOException {
		// An existing file is truncated and overwritten.
		FileOutputStream f = new FileOutputStream(name);
		try {
			f.write(data);
		} finally {
			f.close();
		}
	}

	/**
	 * Saves object data to file.
	 * 
	 * @param name file to store to
	 * @param obj data to save
	 * @return <code>false</code> if error occurs.
	 */
	public static boolean saveToFile(File name, Object obj) {
		try {
			// Errors are not thrown; the result tells whether the object was written.
			ObjectOutputStream f = new ObjectOutputStream(new FileOutputStream(name));
			try {
				f.writeObject(obj);
			} finally {
				f.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Saves array of bytes to file.
	 * 
	 * @param name file to store to
	 * @param data data to save
	 * @throws java.io.IOException if fails
	 */
	public static void saveToFile(String name, byte[] data) throws IOException {
		FileOutputStream f = new FileOutputStream(name);
		try {
			f.write(data);
		} finally {
			f.close();
		}
	}

	/**
	 * Stores object to file.
	 * 
	 * @param name file to store to
	 * @param obj data to save
	 * @return <code>false</code> if error occurs.
	 */
	public static boolean saveToFile(String name, Object obj) {
		try {
			ObjectOutputStream f = new ObjectOutputStream(new FileOutputStream(name));
			try {
				f.writeObject(obj);
			} finally {
				f.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Writes array of short words in Intel-endian format into file.
	 * 
	 * @param name file to store to
	 * @param data data to save
	 * @throws java.io.IOException if fails
	 */
	public static void saveToFileIntel(File name, short[] data) throws IOException {
		// Arrays here is this package's class, not java.util.Arrays.
		saveToFile(name, Arrays.toByteArrayIntel(data));
	}

	/**
	 * Writes array of short words in Intel-endian format into file.
	 * 
	 * @param name file to store to
	 * @param data data to save
	 * @throws java.io.IOException if fails
	 */
	public static void saveToFileIntel(String name, short[] data) throws IOException {
		saveToFile(name, Arrays.toByteArrayIntel(data));
	}

	/**
	 * Stores object to GZIP file.
	 * 
	 * @param name file to store to
	 * @param obj data to save
	 */
	public static void saveToGZIPFile(String name, Object obj) {
		try {
			// Closing finishes the GZIP stream; without the close the trailer is not written and
			// the file cannot be read back.
			ObjectOutputStream f = new ObjectOutputStream(
					new java.util.zip.GZIPOutputStream(new FileOutputStream(name)));
			try {
				f.writeObject(obj);
			} finally {
				f.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sets specified file last modification time.
	 * 
	 * @param theFileName file to check
	 * @param newModifiedTime new modification time to set
	 * @throws java.io.FileNotFoundException if fails
	 */
	public static void setFileModificationTime(String theFileName,
			long newModifiedTime) throws FileNotFoundException {
		File file = new File(theFileName);
		// Any failure to set the time is reported as FileNotFoundException, whatever its cause.
		boolean success = file.setLastModified(newModifiedTime);
		if (!success)
			throw new FileNotFoundException();
	}

}

package by.peltelin.util.vdk;

import java.io.File;
import java.util.LinkedList;

/**
 * Defines an interface to determine priority of selected files.
 *
 */
public interface PriorityFileFilter{
	/**
	 * This method returns priority of the selected file. If the returned value is a positive integer, then
	 * file is considered accepted and its priority level will be set according with returned value. If returned value
	 * will be 0, file will be rejected.
	 * @param fileToTest examined file
	 * @return priority of the file, 0 if rejected
	 */
	public int acceptFile(File fileToTest); 
	
	/**
	 * This method checks whether the file collecting process is over already.
	 * @param filesFound current live list of files ordered by priority in the order they are encountered
	 * @return true if no more files will be collected
	 */
	public boolean isListReady(LinkedList<File> filesFound);
}

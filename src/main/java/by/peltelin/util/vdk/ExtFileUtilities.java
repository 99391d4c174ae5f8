package by.peltelin.util.vdk;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * This class contains some extended utilities for work with filesystem.
 * 
 */
public class ExtFileUtilities {
	
	/**
	 * Simple utility class to compare files priority. Comparer is used by listFilesRecursive utility to control search sequence.
	 *
	 */
	private static class PriorityComparer implements Comparator<File>{

		private final PriorityFileFilter priorityFileFilter;

		public PriorityComparer(PriorityFileFilter priorityFileFilter){
			this.priorityFileFilter = priorityFileFilter;
		}
		
		public int compare(File file1, File file2) {
			// Orders files by ascending priority, so lower values come first.
			return priorityFileFilter.acceptFile(file1) - priorityFileFilter.acceptFile(file2);
		}

	}
	
	/**
	 * Smart file filter. This is a temporary class which is used in listFilesRecursive routine internally to build files list
	 *
	 */
	private static class SmartFileFilter implements FileFilter, PriorityFileFilter{
		
		private final PriorityFileFilter baseFilter;
		private final LinkedList<File> filesFound;
		private int min_priority = Integer.MAX_VALUE;
		private int max_priority = Integer.MIN_VALUE;
		private final PriorityComparer priorityComparer;

		public SmartFileFilter(PriorityFileFilter baseFilter, LinkedList<File> filesFound){
			this.baseFilter = baseFilter;
			this.filesFound = filesFound;
			priorityComparer = new PriorityComparer(baseFilter);
		}
		
                @Override
		public boolean accept(File pathname) {
			// Once the base filter reports the list ready, every later entry is rejected and no
			// further directory is entered.
			if (!isListReady(filesFound)){
				// Keeps the shared list in priority order before isListReady inspects it. Files
				// accepted in the current listing are not in the list yet.
				Collections.sort(filesFound, priorityComparer);
				if (pathname.isDirectory()) {
					// A directory itself is never returned. Its contents are listed with this same
					// filter and list, so they are added before the parent's accepted files.
					ExtFileUtilities.listFilesRecursive(pathname, this, filesFound);
					return false;
				}
				else{
					int priority = baseFilter.acceptFile(pathname);
					// Only 0 rejects; negative priorities are accepted like positive ones.
					if (priority == 0)
						return false;
					if (priority < min_priority)
						min_priority = priority;
					if (priority > max_priority)
						max_priority = priority;
					return true;
				}
			}
			else
				return false;
		}

                @Override
		public int acceptFile(File fileToTest) {
			return baseFilter.acceptFile(fileToTest);
		}

                @Override
		public boolean isListReady(LinkedList<File> filesFound) {
			return baseFilter.isListReady(filesFound);
		}
	}
	
	/**
	 * A default priority filter accepts all files - for utility sake only
	 */
	private static PriorityFileFilter trueFileFilter = new PriorityFileFilter(){

                @Override
		public int acceptFile(File pathname) {
			// Every file gets the same priority, and the list is never ready, so all files are
			// collected.
			return 1;
		}

                @Override
		public boolean isListReady(LinkedList<File> filesFound) {
			return false;
		}
	};
	
	
	/**
	 * List all files in directory and sub-directories
	 * @param f - root to start listing
	 * @return list of files in directory
	 */
	public static File[] listFilesRecursive(File f){
		return listFilesRecursive(f, trueFileFilter);
	}
	
	/**
	 * List files in directory and sub-directories and use filter for filtering files
	 * @param f root to start listing
	 * @param filter priority filter deciding which files are accepted
	 * @return accepted files
	 */
	public static File[] listFilesRecursive(File f, PriorityFileFilter filter ){
		LinkedList<File>filesFound = new LinkedList<File>();
		listFilesRecursive(f, filter, filesFound);
		return filesFound.toArray(new File[]{});
	}

	/**
	 * List files in directory and sub-directories and use filter for filtering files.
	 * @param f
	 * @param filter
	 * @param filesFound
	 */
	private static void listFilesRecursive(File f, PriorityFileFilter filter, LinkedList<File> filesFound){
		File[] fnd = null;
		// On recursion the existing wrapper is reused, so one filter and one list serve the whole
		// tree.
		if (filter instanceof SmartFileFilter){
			fnd = f.listFiles((SmartFileFilter)filter);
		}
		else{
			fnd = f.listFiles(new ExtFileUtilities.SmartFileFilter(filter, filesFound));
		}
		// listFiles returns null when f is not a directory or cannot be read; nothing is then
		// added.
		if (fnd != null){
			for (int i = 0; i < fnd.length; i++ ){
				filesFound.add(fnd[i]);
			}
		}
	}

}

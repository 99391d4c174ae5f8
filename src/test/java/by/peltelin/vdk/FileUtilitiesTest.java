/*
 * Checks the name and path helpers of FileUtilities, along with byte, object and gzip storage and
 * the copy, move and delete operations. It also checks recursive listing with filters and limits,
 * and the ExtFileUtilities priority filter that stops once the list is ready.
 */
package by.peltelin.vdk;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.Date;
import java.util.LinkedList;
import java.util.zip.GZIPInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import by.peltelin.util.vdk.ExtFileUtilities;
import by.peltelin.util.vdk.PriorityFileFilter;

public class FileUtilitiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds root/a and root/b with five files each, f0.skip and f1.txt to f4.txt: ten files,
	 * eight of them .txt.
	 */
	private File tree() throws Exception {
		File root = tmp.newFolder("root");
		for (String sub : new String[] {"a", "b"}) {
			File d = new File(root, sub);
			d.mkdir();
			for (int i = 0; i < 5; i++) {
				new File(d, "f" + i + (i == 0 ? ".skip" : ".txt")).createNewFile();
			}
		}
		return root;
	}

	@Test
	public void buildsNamesAndPaths() throws Exception {
		String s = File.separator;
		// Slashes at the join are merged into a single platform separator.
		assertEquals("a" + s + "b", FileUtilities.constructFileName("a/", "/b"));
		assertEquals("a" + s + "b", FileUtilities.constructFileName("a", "b"));
		assertEquals("a.bin", FileUtilities.changeExtension("a.txt", "bin"));
		// A name that starts with its only dot gets the new extension appended.
		assertEquals(".cfg.bin", FileUtilities.changeExtension(".cfg", "bin"));
		// The extension comes back in lower case, and as null when there is no dot.
		assertEquals("txt", FileUtilities.getExtension("A.TXT"));
		assertNull(FileUtilities.getExtension("noext"));
		File root = tmp.getRoot();
		File f = new File(root, "c" + s + "d" + s + "test.zip");
		assertEquals("c" + s + "d", FileUtilities.extractFilePathTail(f, root.getPath()));
	}

	@Test
	public void savesAndLoadsData() throws Exception {
		File bytes = new File(tmp.getRoot(), "b.bin");
		FileUtilities.saveToFile(bytes, new byte[] {1, 2, 3});
		assertArrayEquals(new byte[] {1, 2, 3}, FileUtilities.loadFromFile(bytes));
		assertNull(FileUtilities.loadFromFile(new File(tmp.getRoot(), "missing")));

		File obj = new File(tmp.getRoot(), "o.bin");
		// The cast picks the Object overload, so the string is stored as an object and read back
		// with loadObjectFromFile.
		FileUtilities.saveToFile(obj, (Object) "текст");
		assertEquals("текст", FileUtilities.loadObjectFromFile(obj));

		String gz = new File(tmp.getRoot(), "o.gz").getPath();
		FileUtilities.saveToGZIPFile(gz, Integer.valueOf(42));
		assertEquals(42, FileUtilities.loadObjectFromStream(new GZIPInputStream(new FileInputStream(gz))));

		assertEquals("line1\nline2", FileUtilities.loadString(new StringReader("line1\nline2")));
	}

	@Test
	public void copiesMovesAndDeletes() throws Exception {
		File src = tmp.newFile("src.txt");
		FileUtilities.saveToFile(src, new byte[] {7});
		src.setLastModified(1000000000000L);
		File copy = new File(tmp.getRoot(), "copy.txt");
		FileUtilities.copyFileSavingTime(src, copy);
		assertEquals(1000000000000L, copy.lastModified());
		assertArrayEquals(new byte[] {7}, FileUtilities.loadFromFile(copy));

		String to = new File(tmp.getRoot(), "x/y").getPath();
		// The target directory is created, and the file keeps its name inside it.
		FileUtilities.moveFile(src, to);
		assertFalse(src.exists());
		assertTrue(new File(to, "src.txt").exists());

		File root = tree();
		new File(root, "a/f1.txt").setLastModified(1000000000000L);
		// Only f1.txt is older than the cutoff, which is one second after its stamp, so five files
		// drop to four.
		assertTrue(FileUtilities.deleteOldFromDir(new File(root, "a"), new Date(1000000001000L)));
		assertEquals(4, new File(root, "a").list().length);
		assertTrue(FileUtilities.deleteDirContent(root));
		assertEquals(0, root.list().length);
		assertTrue(FileUtilities.deleteDir(root));
		assertFalse(root.exists());
	}

	@Test
	public void listsRecursivelyWithFilterAndLimit() throws Exception {
		File root = tree();
		assertEquals(10, FileUtilities.listFilesRecursive(root).length);
		assertEquals(8, FileUtilities.listFilesRecursive(root, new FileFilter() {
			public boolean accept(File f) {
				return f.getName().endsWith(".txt");
			}
		}).length);
		assertEquals(10, FileUtilities.listFilesRecursive(root, 10).length);
		// A limit below the total stops the listing at seven files.
		assertEquals(7, FileUtilities.listFilesRecursive(root, 7).length);
	}

	private static PriorityFileFilter skipFilter(final int readyAt) {
		return new PriorityFileFilter() {
			public int acceptFile(File f) {
				// The test expects priority 0 for .skip files to exclude them, which leaves eight.
				return f.getName().endsWith(".skip") ? 0 : 1;
			}

			public boolean isListReady(LinkedList<File> filesFound) {
				// A readyAt of 0 never reports the list ready, so the listing runs to the end.
				return readyAt > 0 && filesFound.size() >= readyAt;
			}
		};
	}

	@Test
	public void listsByPriorityUntilReady() throws Exception {
		File root = tree();
		assertEquals(8, ExtFileUtilities.listFilesRecursive(root, skipFilter(0)).length);
		// With the list ready at four found, the listing stops with four .txt files.
		File[] found = ExtFileUtilities.listFilesRecursive(root, skipFilter(4));
		assertEquals(4, found.length);
		for (File f : found) {
			assertTrue(f.getName().endsWith(".txt"));
		}
	}
}

/*
 * Checks that IdGenerator keeps counting across instances and after its data file is lost. It also
 * checks that DataFileWithBackup falls back to its backup and enforces a fixed length.
 */
package by.peltelin.vdk;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataFilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void idGeneratorGoesOnAfterRestartAndLostFile() throws Exception {
		String path = tmp.getRoot().getPath() + File.separator;
		IdGenerator gen = new IdGenerator(path, "test");
		assertEquals(BigInteger.valueOf(1), gen.getNextID());
		assertEquals(BigInteger.valueOf(2), gen.getNextID());
		assertEquals(BigInteger.valueOf(3), gen.getNextID());
		// A new generator over the same path continues from the stored counter.
		assertEquals(BigInteger.valueOf(4), new IdGenerator(path, "test").getNextID());

		File data = new File(path + ".test.id.data");
		assertTrue(data.renameTo(new File(data.getPath() + ".bak")));
		gen = new IdGenerator(path, "test");
		// After the data file is renamed away the next id is 6, not 1, so the counter does not
		// restart.
		assertEquals(BigInteger.valueOf(6), gen.getNextID());

		gen.mergeID(BigInteger.valueOf(3));
		// Merging a lower value does not move the counter back.
		assertEquals(BigInteger.valueOf(7), gen.getNextID());
		gen.mergeID(BigInteger.valueOf(126));
		// After merging 126, the next id, 127, comes back as a two-byte array.
		assertArrayEquals(new byte[] {0, 127}, gen.getNextID(2));
		try {
			gen.getNextID(1);
			fail();
		} catch (IdGenerator.IdGenException e) {
		}
	}

	@Test
	public void dataFileFallsBackToBackupAndChecksLength() throws Exception {
		String name = new File(tmp.getRoot(), "d.dat").getPath();
		DataFileWithBackup file = new DataFileWithBackup(name);
		assertNull(file.tryToLoad());
		file.setRemoveBackupOnSuccess(false);
		file.save(new byte[] {1, 2});
		file.save(new byte[] {3, 4});
		assertArrayEquals(new byte[] {3, 4}, file.load());
		assertFalse(file.wasBackupLoaded());

		// Truncating the main file to empty makes load fall back to the kept backup.
		new java.io.FileOutputStream(name).close();
		assertArrayEquals(new byte[] {1, 2}, file.load());
		assertTrue(file.wasBackupLoaded());

		DataFileWithBackup fixed = new DataFileWithBackup(name, 3);
		try {
			fixed.save(new byte[] {1});
			fail();
		} catch (IOException e) {
		}
		try {
			fixed.load();
			fail();
		} catch (IOException e) {
		}
	}

	@Test
	public void failedSaveKeepsTheOnlyBackup() throws Exception {
		File backup = new File(tmp.getRoot(), "d.bak");
		FileUtilities.saveToFile(backup, new byte[] {1, 2});
		DataFileWithBackup file = new DataFileWithBackup(
				new File(tmp.getRoot(), "missing/d.dat").getPath(), backup.getPath(), 0);
		try {
			file.save(new byte[] {3, 4});
			fail();
		} catch (IOException e) {
		}
		assertArrayEquals(new byte[] {1, 2}, file.load());
	}
}

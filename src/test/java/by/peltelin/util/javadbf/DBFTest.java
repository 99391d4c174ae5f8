/*
 * Round-trips TestRecord values through the exporter and importer from DBFFactory. It covers
 * whole-list export to a file and appended export to a stream, field metadata and typed getters.
 * It also covers text converted to boolean, time and date, error paths, skipping past the end, and
 * concurrent date parsing in two import instances.
 */
package by.peltelin.util.javadbf;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;

public class DBFTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Calendar months count from zero, so 11 is the twelfth month; the time is midnight, so a
	 * date-only D field can round-trip it exactly.
	 */
	private static final Date DAY = new GregorianCalendar(2026, 11, 17).getTime();

	/**
	 * The export goes to out.dbf under the temporary folder, which must not exist beforehand, and
	 * a fresh importer then reads it from the start.
	 */
	private IDBFImport exportAndImport(TestRecord... records) throws Exception {
		File f = new File(tmp.getRoot(), "out.dbf");
		DBFFactory.newExportInstance(f).export(Arrays.asList(records));
		return DBFFactory.newImportInstance(new FileInputStream(f));
	}

	@Test
	public void exportsListAndImportsItBack() throws Exception {
		IDBFImport in = exportAndImport(new TestRecord("Привет мир", 12.5, 7, DAY, "T"),
				new TestRecord("Второй", 3.25, 42, DAY, "08.30"));
		assertEquals(2, in.getRecordCount());
		// Five fields, one per annotated field of TestRecord.
		assertEquals(5, in.getFieldCount());
		DBFField[] fields = in.getFields();
		assertEquals("name", fields[0].getName());
		assertEquals(DBFField.FIELD_TYPE_C, fields[0].getDataType());
		assertEquals(DBFField.FIELD_TYPE_N, in.findField("amount").getDataType());
		assertEquals(2, in.findField("amount").getDecimalCount());
		assertEquals(DBFField.FIELD_TYPE_D, in.findField("day").getDataType());

		assertTrue(in.nextRecord());
		assertEquals(1, in.getRecordNumber());
		assertEquals("Привет мир", in.getFieldValueAsString("name"));
		assertEquals(12.5, in.getFieldValueAsDouble("amount"), 0.001);
		// The test expects the N value as text with no padding or trailing zeros, despite its two
		// decimals.
		assertEquals("12.5", in.getFieldValueAsString("amount"));
		assertEquals(Integer.valueOf(7), in.getFieldValueAsInt("qty"));
		assertEquals(Long.valueOf(7), in.getFieldValueAsLong("qty"));
		assertEquals(DAY, in.getFieldValueAsDate("day"));
		assertTrue(in.nextRecord());
		assertEquals(2, in.getRecordNumber());
		assertEquals("Второй", in.getFieldValueAsString("name"));
		assertEquals(Integer.valueOf(42), in.getFieldValueAsInt("qty"));
		assertFalse(in.nextRecord());
	}

	@Test
	public void appendsRecordsToStream() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IDBFExport export = DBFFactory.newExportInstance(out);
		export.writeAppend(new TestRecord("Один", 1, 1, DAY, null));
		export.writeAppend(new TestRecord("Два", 2, 2, DAY, null));
		// writeFinish completes the output but leaves the export open, and only writeClose closes
		// it.
		export.writeFinish();
		assertTrue(export.isOpened());
		export.writeClose();
		assertFalse(export.isOpened());

		IDBFImport in = DBFFactory.newImportInstance(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(2, in.getRecordCount());
		in.nextRecord();
		assertEquals("Один", in.getFieldValueAsString("name"));
		in.nextRecord();
		assertEquals("Два", in.getFieldValueAsString("name"));
	}

	@Test
	public void exportRefusesEmptyListAndExistingFile() throws Exception {
		File f = tmp.newFile("exists.dbf");
		try {
			// The test expects DBFException both for an empty list and for a target file that
			// already exists.
			DBFFactory.newExportInstance(new File(tmp.getRoot(), "new.dbf"))
					.export(Collections.<TestRecord>emptyList());
			fail();
		} catch (DBFException e) {
		}
		try {
			DBFFactory.newExportInstance(f).export(new TestRecord("a", 1, 1, DAY, null));
			fail();
		} catch (DBFException e) {
		}
	}

	@Test
	public void importErrorPathsAndTextConversions() throws Exception {
		IDBFImport in = exportAndImport(new TestRecord("a", 1, 1, DAY, "T"),
				new TestRecord("b", 2, 2, DAY, "F"), new TestRecord("c", 3, 3, DAY, "X"),
				new TestRecord("d", 4, 4, DAY, "08.30"), new TestRecord("e", 5, 5, DAY, null));
		try {
			// nextRecord has not been called, so there is no current record and reading a value
			// throws.
			in.getFieldValue("name");
			fail();
		} catch (DBFException e) {
		}
		try {
			in.checkFieldExists("nope");
			fail();
		} catch (DBFException e) {
		}
		assertNull(in.findField("nope"));
		assertNull(in.getFieldValueAsStringIfExists("nope"));

		in.nextRecord();
		assertEquals(Boolean.TRUE, in.getFieldValueAsBool("text"));
		in.nextRecord();
		assertEquals(Boolean.FALSE, in.getFieldValueAsBool("text"));
		// X is neither T nor F, so the boolean conversion throws.
		in.nextRecord();
		try {
			in.getFieldValueAsBool("text");
			fail();
		} catch (DBFException e) {
		}
		in.nextRecord();
		// 08.30 reads as 8 hours 30 minutes in milliseconds: 8 × 3600000 + 30 × 60000 = 30600000.
		assertEquals(30600000L, in.getFieldValueAsTime("text"));
		in.nextRecord();
		// The fifth record's text is null, so the date comes back as null rather than as an
		// exception.
		assertNull(in.getFieldValueAsDate("text"));
	}

	@Test
	public void skipStopsAtTheEnd() throws Exception {
		IDBFImport in = exportAndImport(new TestRecord("a", 1, 1, DAY, null),
				new TestRecord("b", 2, 2, DAY, null));
		// Only two records exist, so skipping five stops after the second.
		assertEquals(2, in.skipRecords(5));
		assertEquals(2, in.getRecordNumber());
		assertFalse(in.nextRecord());
	}

	@Test
	public void parsesTextDatesInTwoThreads() throws Exception {
		// Two importers over the same file each parse the text date twenty thousand times at once.
		// Any wrong date or exception is collected, and each loop stops early once something has
		// been collected.
		final IDBFImport[] ins = {exportAndImport(new TestRecord("a", 1, 1, DAY, "17.12.2026")),
				DBFFactory.newImportInstance(new FileInputStream(new File(tmp.getRoot(), "out.dbf")))};
		final List<Object> wrong = Collections.synchronizedList(new ArrayList<Object>());
		Thread[] threads = new Thread[ins.length];
		for (int t = 0; t < threads.length; t++) {
			final IDBFImport in = ins[t];
			threads[t] = new Thread() {
				public void run() {
					try {
						in.nextRecord();
						for (int i = 0; i < 20000 && wrong.isEmpty(); i++) {
							Date d = in.getFieldValueAsDate("text");
							if (!DAY.equals(d))
								wrong.add(d);
						}
					} catch (Throwable e) {
						wrong.add(e);
					}
				}
			};
			threads[t].start();
		}
		for (Thread t : threads)
			t.join();
		assertEquals(Collections.emptyList(), wrong);
	}
}

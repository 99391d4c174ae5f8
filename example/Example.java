/*
 * Writes two Person records into people.dbf inside a newly created temporary directory. It then
 * imports that file and prints every field of each record, reading C fields as text and other
 * types as raw values. Last, it prints the MD5 of a short UTF-8 text.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import com.linuxense.javadbf.DBFField;

import by.peltelin.util.javadbf.DBF;
import by.peltelin.util.javadbf.DBFFactory;
import by.peltelin.util.javadbf.DBFRecordObject;
import by.peltelin.util.javadbf.IDBFImport;
import by.peltelin.vdk.MD5JavaOutputStream;

/**
 * Exports two records to a new DBF file, imports them back and prints their fields, then prints
 * the MD5 of a short text.
 */
public class Example {

	public static class Person extends DBFRecordObject {
		@DBF(type = DBFField.FIELD_TYPE_C, length = 30)
		String name;
		@DBF(type = DBFField.FIELD_TYPE_N, length = 10, decimals = 2)
		double salary;
		/**
		 * prepareFields does not pass this length on for D fields, because the writer sets it.
		 */
		@DBF(type = DBFField.FIELD_TYPE_D, length = 8)
		Date hired;

		Person(String name, double salary, Date hired) {
			this.name = name;
			this.salary = salary;
			this.hired = hired;
		}
	}

	public static void main(String[] args) throws Exception {
		// A new temporary directory ensures people.dbf does not exist yet, and DBFTest expects
		// export to refuse an existing file.
		File file = new File(Files.createTempDirectory("example").toFile(), "people.dbf");
		DBFFactory.newExportInstance(file).export(Arrays.asList(
				new Person("Иван Петров", 1234.5, new Date()),
				new Person("Мария Сидорова", 2500, new Date())));

		IDBFImport in = DBFFactory.newImportInstance(new FileInputStream(file));
		while (in.nextRecord()) {
			System.out.println("Record " + in.getRecordNumber() + ":");
			for (DBFField field : in.getFields()) {
				String name = field.getName();
				Object value;
				if (field.getDataType() == DBFField.FIELD_TYPE_C) {
					value = in.getFieldValueAsString(name);
				} else {
					value = in.getFieldValue(name);
				}
				System.out.println("  " + name + " = " + value);
			}
		}

		MD5JavaOutputStream md5 = new MD5JavaOutputStream(new ByteArrayOutputStream());
		md5.startHashing();
		// The explicit UTF-8 encoding keeps the printed hash independent of the platform's default
		// charset.
		md5.write("Привет".getBytes("UTF-8"));
		System.out.println("MD5 of \"Привет\" (UTF-8): " + md5.getHashAsHex());
	}
}

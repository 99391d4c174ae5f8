package by.peltelin.util.javadbf;

import java.util.List;

import com.linuxense.javadbf.DBFException;

/**
 * Экспорт в DBF: целиком списком записей или по одной записи.
 */
public interface IDBFExport {

	void writeAppend(DBFRecordObject record) throws DBFException;

	void writeFinish() throws DBFException;

	void writeClose();

	boolean isOpened();

	void export(List<? extends DBFRecordObject> records) throws DBFException;

	void export(DBFRecordObject record) throws DBFException;
}

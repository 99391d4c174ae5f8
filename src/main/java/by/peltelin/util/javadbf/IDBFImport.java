/*
 * Reads a DBF file one record at a time and returns the current record's field values by field
 * name. Values come either raw or converted to a Java type, and the typed getters can take
 * defaults.
 */
package by.peltelin.util.javadbf;

import java.io.IOException;
import java.util.Date;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;

/**
 * Импорт из DBF: записи читаются по порядку, значения полей берутся по имени поля.
 */
public interface IDBFImport {

	/**
	 * DBFTest expects this to throw for an unknown name, while findField returns null for it.
	 */
	void checkFieldExists(String fieldName) throws DBFException;

	DBFField findField(String fieldName) throws DBFException;

	int getFieldCount() throws DBFException;

	Object getFieldValue(String fieldName) throws DBFException;

	Boolean getFieldValueAsBool(String fieldName) throws DBFException;

	boolean getFieldValueAsBool(String fieldName, boolean defValue) throws DBFException;

	Date getFieldValueAsDate(String fieldName) throws DBFException;

	Double getFieldValueAsDouble(String fieldName) throws DBFException;

	double getFieldValueAsDouble(String fieldName, double defValue) throws DBFException;

	Integer getFieldValueAsInt(String fieldName) throws DBFException;

	int getFieldValueAsInt(String fieldName, int defValue) throws DBFException;

	Long getFieldValueAsLong(String fieldName) throws DBFException;

	long getFieldValueAsLong(String fieldName, long defValue) throws DBFException;

	String getFieldValueAsString(String fieldName) throws DBFException;

	String getFieldValueAsString(String fieldName, String defValue) throws DBFException;

	String getFieldValueAsStringIfExists(String fieldName) throws DBFException;

	long getFieldValueAsTime(String fieldName) throws DBFException;

	/**
	 * DBFTest expects 1 after the first nextRecord.
	 */
	int getRecordNumber();

	boolean nextRecord() throws DBFException;

	int getRecordCount();

	/**
	 * DBFTest expects a request past the end to return only the records actually skipped, e.g. 2
	 * of 5.
	 */
	int skipRecords(int recordCount) throws IOException;

	DBFField[] getFields() throws DBFException;
}

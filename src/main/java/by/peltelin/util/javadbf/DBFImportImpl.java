/*
 * Reads a DBF table one record at a time through a DBFReader and returns each column by name,
 * converted to the type asked for. At construction the field names are mapped to their column
 * positions. nextRecord then loads the current row into rowObjects and counts it, and every getter
 * looks the name up in that map and reads the row. The typed getters choose a conversion from the
 * field's DBF type letter and the Java type of the stored value. They return null for null or
 * blank text and throw DBFException for field types they do not handle. The overloads with a
 * default put that default in place of null.
 */
package by.peltelin.util.javadbf;

import by.peltelin.vdk.StringUtilities;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;

class DBFImportImpl implements IDBFImport{

	private final SimpleDateFormat m_dfDate = new SimpleDateFormat( "dd.MM.yyyy" );  // date format to parse date, one per instance as it is not thread-safe
	/**
	 * Maps each field name to its column index, built once by initTableDef. Names must match
	 * exactly as the reader returns them.
	 */
	private final HashMap<String, Integer> fields = new HashMap<String, Integer>();
	private final DBFReader reader;
	/**
	 * Current row from the reader. It is null until the first nextRecord and becomes null again
	 * once nextRecord returns false.
	 */
	private Object[] rowObjects;
	/**
	 * Counts the rows passed so far by nextRecord or skipRecords, so it is 1 after the first
	 * nextRecord.
	 */
	private int recordNumber;
	
	public DBFImportImpl(DBFReader reader) throws DBFException{
		this.reader = reader;
		this.rowObjects = null;
		initTableDef();
	}
	
	@Override
	public void checkFieldExists(String fieldName) throws DBFException{
		// An absent name gives null from the map, which makes a missing field an exception here.
		if(fields.get(fieldName)==null||fields.get(fieldName)<0){
			throw new DBFException("Поле "+fieldName+" не найдено в DBF");
		}
	}

	@Override
	public DBFField findField(String fieldName) throws DBFException {
		if(fields.get(fieldName)!=null&&fields.get(fieldName)>=0){
			// Returns null instead of throwing, which getFieldValueAsStringIfExists relies on.
			return reader.getField(fields.get(fieldName));
		}else{
			return null;
		}
	}

	@Override
	public int getFieldCount() throws DBFException {
		return reader.getFieldCount();
	}
	
	@Override
	public Object getFieldValue(String fieldName) throws DBFException {
		// Guards reads made before the first nextRecord or after the end of the table.
		if (rowObjects == null) {
			throw new DBFException("Нет данных");
		}
		// The map index picks the column from the current row; checkFieldExists can confirm the
		// name first.
		return rowObjects[fields.get(fieldName)];
	}

	@Override
	public Boolean getFieldValueAsBool(String fieldName) throws DBFException {
		DBFField field = findField(fieldName);
		Object value = getFieldValue(fieldName);
		if(value == null){
			return null;
		}
		if ('I' == field.getDataType() || ('N' == field.getDataType() && value instanceof Integer)) {
			return (((Integer) value).intValue() != 0);
		} else if ('N' == field.getDataType() && value instanceof Long) {
			return (((Long) value).longValue() != 0);
		} else if ('N' == field.getDataType() && field.getDecimalCount() == 0 && value instanceof Double) {
			return (Math.round(((Double) value).doubleValue()) != 0);
		} else if ('C' == field.getDataType()) {
			String v = null;
			if(value instanceof String){
				v = ((String) value).trim();
			} else {
				v = value.toString().trim();
			}
			if (v.length() > 0) {
				if (v.toUpperCase().equals("T")) {
					return true;
				} else {
					if (v.toUpperCase().equals("F")) {
						return false;
					}else{
						throw new DBFException("Неизвестное значение");
					}
				}
			}else{
				return null;
			}
		} else {
			throw new DBFException("Неправильный тип поля");
		}
	}
	
	@Override
	public boolean getFieldValueAsBool(String fieldName, boolean defValue) throws DBFException {
		Boolean v = getFieldValueAsBool(fieldName);
		return v != null? v : defValue;
	}

	@Override
	public Date getFieldValueAsDate(String fieldName) throws DBFException {
		DBFField field = findField(fieldName);
		Object value = getFieldValue(fieldName);
		if(value == null){
			return null;
		}
		// Date fields are returned as stored. Text must be in dd.MM.yyyy form; blank text gives
		// null.
		if ('D' == field.getDataType()) {
			return (Date)value;
		} else {
			if ('C' == field.getDataType()) {
				try {
					if(((String)value).trim().isEmpty()){
						return null;
					}else{
						// parse reads from the start of the untrimmed text and does not require
						// the whole string to match, so trailing characters after the date are
						// ignored.
						return m_dfDate.parse((String)value);
					}
				} catch (ParseException e) {
					// The error offset from ParseException is appended to show where parsing
					// stopped.
					throw new DBFException("Невозможно разобрать дату \""+value+"\": "+e.getMessage()+", "+e.getErrorOffset());
				}
			}else{
				throw new DBFException("Неправильный тип поля");
			}
		}
	}

	@Override
	public Double getFieldValueAsDouble(String fieldName) throws DBFException {
		DBFField field = findField(fieldName);
		Object value = getFieldValue(fieldName);
		if(value == null){
			return null;
		}
		// B, N and F fields return a Double unchanged and widen a Float, e.g. 1.5f becomes 1.5.
		if (('B' == field.getDataType() || 'N' == field.getDataType() || 'F' == field.getDataType()) && (value instanceof Double || value instanceof Float)) {
			if(value instanceof Double){
				return (Double)value;
			}else{
				return (double)((Float)value).floatValue();
			}
		} else if ('C' == field.getDataType()) {
			if(value instanceof String){
				String v = ((String) value).trim();
				if (v.length() > 0) {
					return new Double(v.toUpperCase());
				}else{
					return null;
				}
			}else{
				String v = value.toString().trim();
				if (v.length() > 0) {
					return new Double(v.toUpperCase());
				}else{
					return null;
				}
			}
		} else {
			throw new DBFException("Неправильный тип поля");
		}
	}

	@Override
	public double getFieldValueAsDouble(String fieldName, double defValue) throws DBFException {
		Double v = getFieldValueAsDouble(fieldName);
		return v != null? v : defValue;
	}

	@Override
	public Integer getFieldValueAsInt(String fieldName) throws DBFException {
		DBFField field = findField(fieldName);
		Object value = getFieldValue(fieldName);
		if(value == null){
			return null;
		}
		if (('N' == field.getDataType() || 'I' == field.getDataType()) && (value instanceof Integer || value instanceof Float)) {
			return (Integer) value;
		} else if ('C' == field.getDataType()) {
			if(value instanceof String){
				String v = ((String) value).trim();
				if (v.length() > 0) {
					return new Integer(v.toUpperCase());
				}else{
					return null;
				}
			}else{
				String v = value.toString().trim();
				if (v.length() > 0) {
					return new Integer(v.toUpperCase());
				}else{
					return null;
				}
			}
		} else if ('N' == field.getDataType()) {
			if(value instanceof Double){
				return (int) Math.round(((Double)value).doubleValue());
			}else{
				return null;
			}
		} else {
			throw new DBFException("Неправильный тип поля");
		}
	}
	
	@Override
	public int getFieldValueAsInt(String fieldName, int defValue) throws DBFException {
		Integer v = getFieldValueAsInt(fieldName);
		return v != null? v : defValue;
	}

	@Override
	public Long getFieldValueAsLong(String fieldName) throws DBFException {
		DBFField field = findField(fieldName);
		Object value = getFieldValue(fieldName);
		if(value == null){
			return null;
		}
		// Integer values widen to Long. A Double in an N field with no decimals is rounded, e.g.
		// 7.6 gives 8.
		if (('I' == field.getDataType() || ('N' == field.getDataType() && value instanceof Integer))) {
			return new Long((Integer) value);
		} else if ('N' == field.getDataType() && value instanceof Long) {
			return (Long) value;
		} else if ('N' == field.getDataType() && field.getDecimalCount() == 0 && value instanceof Double) {
			return Math.round(((Double) value).doubleValue());
		} else if ('C' == field.getDataType()) {
			if(value instanceof String){
				String v = ((String) value).trim();
				if (v.length() > 0) {
					return new Long(v.toUpperCase());
				}else{
					return null;
				}
			}else{
				String v = value.toString().trim();
				if (v.length() > 0) {
					return new Long(v.toUpperCase());
				}else{
					return null;
				}
			}
		} else {
			throw new DBFException("Неправильный тип поля");
		}
	}

	@Override
	public long getFieldValueAsLong(String fieldName, long defValue) throws DBFException {
		Long v = getFieldValueAsLong(fieldName);
		return v != null? v : defValue;
	}

	@Override
	public String getFieldValueAsString(String fieldName) throws DBFException {
		String value = null;
		Object fld = getFieldValue(fieldName);
		if(fld == null){
			return null;
		}
		// Text is trimmed. A Double keeps its decimals, e.g. 12.6 becomes "12.6".
		if (fld instanceof String) {
			value = ((String) fld).trim();
		} else if (fld instanceof Integer) {
			value = Integer.toString((Integer) fld);
		} else if (fld instanceof Long) {
			value = Long.toString((Long) fld);
		} else if (fld instanceof Double) {
			value = Double.toString((Double) fld);
		} else {
			// Dates and any other value types are rejected, so D fields cannot be read as text.
			throw new DBFException("Тип поля " + fld.getClass().toString() + " для " + fieldName + " не поддерживается");
		}

		if (value != null) {
			value = StringUtilities.rTrim(value);
		}
		return value;
	}
	
	@Override
	public String getFieldValueAsString(String fieldName, String defValue) throws DBFException {
		String v = getFieldValueAsString(fieldName);
		return v != null? v : defValue;
	}

	@Override
	public String getFieldValueAsStringIfExists(String fieldName) throws DBFException {
		// Lets optional columns be read without an exception when the table lacks them.
		if(findField(fieldName)!=null){
			return getFieldValueAsString(fieldName);
		}else{
			return null;
		}
	}

	@Override
	public long getFieldValueAsTime(String fieldName) throws DBFException {
		DBFField field = findField(fieldName);
		Object value = getFieldValue(fieldName);
		if(value == null){
			// A null value reads as 0 milliseconds, the same as blank text.
			return 0;
		}
		if ('D' == field.getDataType()) {
			// D fields give the epoch milliseconds of the date itself.
			return ((Date)value).getTime();
		} else {
			if ('C' == field.getDataType()) {
				// Dots become colons, so 08.30 and 08:30 are both accepted.
				String v = ((String) value).trim().replace('.', ':');
				if (v.length() != 0) {
					return getTimeInMilliSeconds(v);
				}
				return 0;
			}else{
				throw new DBFException("Неправильный тип поля");
			}
		}
	}

    /**
     * Converts HH:MM to milliseconds, e.g. 08:30 gives (8*60+30)*60*1000 = 30600000. Only the
     * first two parts are used, so 08:30:15 ignores the seconds.
     */
    private long getTimeInMilliSeconds(String time) throws DBFException {
        // строка вида ЧЧ:ММ
        String hours;
        String minutes;
        String[] times = time.split(":");

        Long totalTime = 0L;
        try {
           hours = times[0];
           minutes = times[1];
           totalTime =  ((Long.parseLong(hours) * 60 + Long.parseLong(minutes)) * 60L * 1000L);
        }catch(NumberFormatException | ArrayIndexOutOfBoundsException e){
        	throw new DBFException("Невозможно разобрать время \"\""+time+"\"");
        }
        return totalTime;
    }
	
	/**
	 * Must run before any lookup. If two fields share a name, put keeps the later index.
	 */
	private void initTableDef() throws DBFException {
		fields.clear();
		int numberOfFields = reader.getFieldCount();

		for (int i = 0; i < numberOfFields; i++) {
			DBFField field = reader.getField(i);
			String name = field.getName();
			fields.put(name, i);
		}
		// Resets the counter so numbering starts again at 1 on the first row.
		recordNumber = 0;
	}
	
	@Override
	public final int getRecordNumber() {
		return this.recordNumber;
	}
	
	@Override
	public boolean nextRecord() throws DBFException {
		// Replaces the current row; at the end of the table it becomes null, so the getters then
		// throw.
		rowObjects = reader.nextRecord();
		if (rowObjects != null) {
			recordNumber++;
			return true;
		}
		return false;
	}

	@Override
	public int getRecordCount() {
		return reader.getRecordCount();
	}

	@Override
	public int skipRecords(int recordCount) throws IOException {
		// The reader has no skip, so records are read past. The record number grows by the number
		// actually skipped.
		int skipped = 0;
		// Stops early at the end of the table. rowObjects still holds the last row read by
		// nextRecord, not any skipped row.
		while (skipped < recordCount && reader.nextRecord() != null) {
			skipped++;
		}
		recordNumber += skipped;
		return skipped;
	}	
	
    @Override
    public DBFField[] getFields() throws DBFException{
        // Builds a new array in column order on each call.
        int fieldCount = reader.getFieldCount();
        DBFField[] data = new DBFField[fieldCount];
        for (int i = 0; i < fieldCount; i++) {
            data[i] = reader.getField(i);
        }
        return data;
    }
}

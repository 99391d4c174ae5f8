package by.peltelin.util.javadbf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;

/**
 * Base of an exported record. Subclasses declare the record's fields with the {@link DBF}
 * annotation; the DBF field takes the Java field's name.
 */
public abstract class DBFRecordObject {

	/**
	 * Builds the DBF fields from the annotated fields, read reflectively.
	 * @return поля DBF
	 * @throws DBFException
	 */
	public DBFField[] prepareFields() throws DBFException {
		List<DBFField> result = new ArrayList<DBFField>();
		for (Class<?> c = getClass(); c != DBFRecordObject.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				DBF dbf = f.getAnnotation(DBF.class);
				if (dbf == null) {
					continue;
				}
				DBFField field = new DBFField();
				field.setName(f.getName());
				field.setDataType(dbf.type());
				// A D field has the fixed length 8, which the writer sets itself.
				if (dbf.type() != DBFField.FIELD_TYPE_D) {
					field.setFieldLength(dbf.length());
				}
				field.setDecimalCount(dbf.decimals());
				result.add(field);
			}
		}
		return result.toArray(new DBFField[result.size()]);
	}

	/**
	 * Fills values[i] from the field named fields[i], in the type the writer takes: a number
	 * becomes Double for N and F, text a String. Null stays null.
	 * @param fields поля DBF
	 * @param values значения для заполнения
	 * @throws DBFException
	 */
	public void prepareValues(DBFField[] fields, Object[] values) throws DBFException {
		for (int i = 0; i < fields.length; i++) {
			Object value = null;
			for (Class<?> c = getClass(); c != DBFRecordObject.class; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(fields[i].getName());
					f.setAccessible(true);
					value = f.get(this);
					break;
				} catch (NoSuchFieldException e) {
					// Looked up in the superclass next.
				} catch (IllegalAccessException e) {
					throw new DBFException(e.getMessage());
				}
			}
			byte type = fields[i].getDataType();
			if (value instanceof Number && (type == DBFField.FIELD_TYPE_N || type == DBFField.FIELD_TYPE_F)) {
				value = ((Number) value).doubleValue();
			} else if (value != null && type == DBFField.FIELD_TYPE_C) {
				value = value.toString();
			}
			values[i] = value;
		}
	}
}

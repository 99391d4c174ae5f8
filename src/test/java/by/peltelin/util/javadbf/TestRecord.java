/*
 * Record type for DBFTest with text fields, numbers with and without decimals, a date, and a short
 * text that the tests parse as boolean, time or date.
 */
package by.peltelin.util.javadbf;

import java.util.Date;

import com.linuxense.javadbf.DBFField;

/** A record the tests export. */
public class TestRecord extends DBFRecordObject {
	@DBF(type = DBFField.FIELD_TYPE_C, length = 20)
	String name;
	@DBF(type = DBFField.FIELD_TYPE_N, length = 10, decimals = 2)
	double amount;
	@DBF(type = DBFField.FIELD_TYPE_N, length = 6)
	Integer qty;
	@DBF(type = DBFField.FIELD_TYPE_D, length = 8)
	Date day;
	@DBF(type = DBFField.FIELD_TYPE_C, length = 10)
	String text;

	TestRecord(String name, double amount, Integer qty, Date day, String text) {
		this.name = name;
		this.amount = amount;
		this.qty = qty;
		this.day = day;
		this.text = text;
	}
}

/*
 * Writes record objects as DBF data through a DBFWriter, always in CP866. The export methods build
 * a whole file in one call, taking the field layout from the first record, and work only with a
 * file that does not exist yet. The streaming path opens a writer lazily on the first writeAppend
 * and keeps it and its fields between calls. writeFinish then sends the data to the file or
 * stream, and writeClose drops the writer.
 */
package by.peltelin.util.javadbf;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

class DBFExportImpl implements IDBFExport {

	/**
	 * Each constructor sets only one of file and out; that choice decides how the writer is made
	 * and where doWrite sends the data.
	 */
	private File file;
	private OutputStream out;
	private DBFWriter dbf;
	private DBFField[] fields;
	
	public DBFExportImpl(OutputStream out){
		this.out = out;
	}

	public DBFExportImpl(File file){
		this.file = file;
	}
	
	@Override
	public void writeAppend(DBFRecordObject record) throws DBFException {
		if(record == null){
			throw new DBFException("Record can not be null!");
		}
		// The first append fixes the field layout from that record, and later records reuse those
		// fields.
		if (!isOpened()){
			dbf = makeWriter();
			dbf.setCharactersetName(DBFBase.ENCODING_866_NAME);
			fields = record.prepareFields();
			dbf.setFields(fields);
		}
		// The values array is sized from the fields set on the writer, so the record fills its slots
		// in field order.
		Object[] values = new Object[fields.length];
		record.prepareValues(fields, values);
		dbf.addRecord(values);
	}

	private DBFWriter makeWriter() throws DBFException {
		if(file != null){
			return new DBFWriter(file);
		} else {
			// With no file the writer has no target, and the data reaches out only in doWrite.
			return new DBFWriter();
		}
	}
	
	@Override
	public void writeFinish() throws DBFException {
		if(isOpened()){
			doWrite(dbf);
		}
	}
	
	private void doWrite(DBFWriter dbf) throws DBFException {
		if(file != null){
			dbf.write();
		} else if(out != null){
			dbf.write(out);
		}
	}
	
	@Override
	public void writeClose() {
		// Drops the writer without writing or closing out, so records appended since the last
		// writeFinish are discarded and the next writeAppend starts a new layout.
		dbf = null;
	}

	@Override
	public boolean isOpened() {
		return dbf != null;
	}
	
	@Override
	public void export(List<? extends DBFRecordObject> records) throws DBFException {
		if(records == null || records.isEmpty()){
			throw new DBFException("Records can not be null or empty!");
		}
		// Runs before any writer is made, so a stream-backed instance or an existing file fails
		// here before anything is written.
		throwIfExists();
		DBFWriter dbf = makeWriter();
		dbf.setCharactersetName(DBFBase.ENCODING_866_NAME);
		DBFField[] fields = records.get(0).prepareFields();
		dbf.setFields(fields);
		for (int i = 0; i < records.size(); i++) {
			Object[] values = new Object[fields.length];
			DBFRecordObject record = records.get(i);
			record.prepareValues(fields, values);
			dbf.addRecord(values);
		}
		doWrite(dbf);
	}
	
	@Override
	public void export(DBFRecordObject record) throws DBFException {
		if(record == null){
			throw new DBFException("Record can not be null!");
		}
		List<DBFRecordObject> records = new ArrayList<DBFRecordObject>();
		records.add(record);
		export(records);
	}
	
	private void throwIfExists() throws DBFException {
		if(file == null){
			throw new DBFException("Export file does not set!");
		}
		if(file.exists()){
			throw new DBFException("File "+file+" already exists");
		}
	}
}

package by.peltelin.util.javadbf;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFReader;

/**
 * Only static factory methods; the constructor is private.
 */
public class DBFFactory {

	private DBFFactory(){
		
	}
	
	/**
	 * Получить экземпляр для импорта из потока. Только для чтения.
	 * @param is поток для импорта
	 * @return экземпляр для импорта
	 * @throws DBFException 
	 */
	public static IDBFImport newImportInstance(InputStream is) throws DBFException {
		// The import builds its field-name index during construction, so problems reading the
		// field definitions surface here.
		DBFReader reader = new DBFReader(is);
		// Export writes text in CP866, so the import reads it back in the same code page.
		reader.setCharactersetName(DBFBase.ENCODING_866_NAME);
		return new DBFImportImpl(reader);
	}

	/**
	 * Получить экземпляр для экспорта в файл. Только для записи.
	 * @param file файл для экспорта
	 * @return экземпляр для экспорта
	 * @throws DBFException
	 */
	public static IDBFExport newExportInstance(File file) throws DBFException {
		return new DBFExportImpl(file);
	}

	/**
	 * Получить экземпляр для экспорта в поток. Только для записи, через writeAppend и writeFinish.
	 * @param out поток для экспорта
	 * @return экземпляр для экспорта
	 */
	public static IDBFExport newExportInstance(OutputStream out) {
		return new DBFExportImpl(out);
	}
}

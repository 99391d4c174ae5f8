package by.peltelin.util.javadbf;

import java.io.File;
import java.io.InputStream;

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
		return new DBFImportImpl(new DBFReader(is));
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
}

package by.peltelin.util.vdk;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

/**
 * Database support utilities
 * 
 *
 */
public class DbUtil {

   /**
   *  Replace apostrophes (and some other characters) to quotation signs and return the resulting character string.
   *  @param value PARAMETER NOTES:
   *      1) This source must be fully qualified as a legitimate character string.  No
   *         checks or adjustments are made.
   *  @return The modified character string.
   */
  public static String fixApostrophes(String value) {
  	String strNew;
  	// Single quotes become double quotes and backslashes become '|', so the stored text differs
  	// from the input. "O'B\x" becomes "O"B|x". A null value is not allowed here.
  	strNew = value.replace('\'', '"');
	strNew = strNew.replace('\\', '|');
  	return strNew;
  }

	/**
	 * Generates a procedure call string for sql prepared call statement.
	 * @param procedureName
	 * @param paramCount number of parameters the call requires
	 * @return a procedure call string for sql prepared call
	 */
	public static String generateProcedureCallString(String procedureName, int paramCount) {
		// procedureName is copied in verbatim. ("p", 3) gives "{call p(?,?,?)}", and a paramCount
		// of 0 or less gives "{call p()}".
		StringBuilder sb = new StringBuilder();
		
		sb.append("{call ");
		sb.append(procedureName);
		sb.append("(");
		
		for (int i = 0; i < paramCount; i++) {
			// The comma goes only before the second and later placeholders.
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		
		sb.append(")}");
		
		return sb.toString();
	}
	
	/**
	 * Sets up boolean field (converting it to matching int value based on 
	 * true = 1 and false = 0 convention) in a prepared statement
	 * @param cstatement
	 * @param fieldNumber
	 * @param value
	 * @throws SQLException
	 */
	public static void setupBooleanFieldAsInt(PreparedStatement cstatement, int fieldNumber, boolean value) throws SQLException {
		if (value) {
			cstatement.setInt(fieldNumber, 1);
		} else {
			cstatement.setInt(fieldNumber, 0);
		}
	}
	
	/**
	 * Sets up nullable integer field as NULL if the supplied value is 0 or as int otherwise.
	 * @param cstatement
	 * @param fieldNumber
	 * @param value
	 * @throws SQLException
	 */
	public static void setupFieldNullValue(PreparedStatement cstatement, int fieldNumber, int value) throws SQLException {
		// A value of 0 can never be stored through this method; it always becomes NULL.
		if (value != 0) {
			cstatement.setInt(fieldNumber, value);
		} else {
			cstatement.setNull(fieldNumber, Types.INTEGER);
		}
	}
	
	/**
	 * Sets up nullable string field as NULL if the supplied string value is NULL or of zero length 
	 * or as provided string value otherwise.
	 * @param cstatement
	 * @param fieldNumber
	 * @param value
	 * @throws SQLException
	 */
	public static void setupFieldNullValue(PreparedStatement cstatement, int fieldNumber, String value) throws SQLException {
		// Only null or "" becomes NULL; a string of spaces is sent as it is.
		if (value != null && value.length() > 0) {
			cstatement.setString(fieldNumber, value);
		} else {
			cstatement.setNull(fieldNumber, Types.VARCHAR);
		}
	}
	
	/**
	 * Sets up nullable date field as NULL if the supplied value is NULL or as SQL DATE otherwise.
	 */
	public static void setupFieldNullValueAsDate(PreparedStatement cstatement, int fieldNumber, Date value) throws SQLException {
		if (value != null) {
			// Only the millisecond value is passed on, and the time of day is not cleared here.
			cstatement.setDate(fieldNumber, new java.sql.Date(value.getTime()));
		} else {
			cstatement.setNull(fieldNumber, Types.DATE);
		}
	}
	
	/**
	 * Sets up nullable timestamp field as NULL if the supplied value is NULL or as SQL TIMESTAMP otherwise.
	 */
	public static void setupFieldNullValueAsTimeStamp(PreparedStatement cstatement, int fieldNumber, Date value) throws SQLException {
		if (value != null) {
			cstatement.setTimestamp(fieldNumber, new Timestamp(value.getTime()));
		} else {
			cstatement.setNull(fieldNumber, Types.TIMESTAMP);
		}
	}

	/**
	 * Sets up nullable double field as NULL if the supplied value is NULL or as double otherwise.
	 */
	public static void setupFieldNullValueAsDouble(PreparedStatement cstatement, int fieldNumber, Double value) throws SQLException {
		if (value != null) {
			cstatement.setDouble(fieldNumber, value);
		} else {
			cstatement.setNull(fieldNumber, Types.DOUBLE);
		}
	}
	
	/**
	 * Sets the designated parameter to a java.lang.Integer value. The driver converts this to 
	 * an SQL INTEGER when it sends it to the database. If a null reference is passed, then the 
	 * corresponding database parameter is set to null.
	 * @param cstatement
	 * @param fieldNumber
	 * @param value
	 * @throws SQLException
	 */
	public static void setupFieldNullValueAsInteger(PreparedStatement cstatement, int fieldNumber, Integer value) throws SQLException {
		if (value != null) {
			cstatement.setInt(fieldNumber, value);
		} else {
			cstatement.setNull(fieldNumber, Types.INTEGER);
		}
	}
	
	/**
	 * Sets the designated parameter to a java.lang.Long value. If a null reference is passed, then the 
	 * corresponding database parameter is set to null as SQL INTEGER.
	 * @param cstatement
	 * @param fieldNumber
	 * @param value
	 * @throws SQLException
	 */
	public static void setupFieldNullValueAsLong(PreparedStatement cstatement, int fieldNumber,
			Long value) throws SQLException {
		if (value != null) {
			cstatement.setLong(fieldNumber, value);
		} else {
			// A null is typed as INTEGER, while non-null values go through setLong.
			cstatement.setNull(fieldNumber, Types.INTEGER);
		}
	}
	
	/**
	 * Sets up nullable string field as NULL if the supplied value is NULL or empty or as string otherwise.
	 */
	public static void setupFieldNullValueAsString(PreparedStatement cstatement, int fieldNumber, String value) throws SQLException {
		if (value != null && value.length() > 0) {
			cstatement.setString(fieldNumber, value);
		} else {
			cstatement.setNull(fieldNumber, Types.VARCHAR);
		}
	}
	
	/**
	 * Same as setupFieldNullValueAsString, but the value is passed through fixApostrophes first.
	 */
	public static void setupFieldNullValueNoInjection(PreparedStatement cstatement, int fieldNumber,
			String value) throws SQLException {
		// The emptiness test runs on the raw value, before fixApostrophes.
		if (value != null && value.length() > 0) {
			cstatement.setString(fieldNumber, fixApostrophes(value));
		} else {
			cstatement.setNull(fieldNumber, Types.VARCHAR);
		}
	}
	
	/**
	 * Same as setupFieldNullValueNoInjection, and the fixed value is trimmed.
	 */
	public static void setupFieldNullValueTrimNoInjection(PreparedStatement cstatement, int fieldNumber,
			String value) throws SQLException {
		if (value != null && value.length() > 0) {
			// The test runs before trim, so "   " is sent as an empty string, not as NULL.
			cstatement.setString(fieldNumber, fixApostrophes(value).trim());
		} else {
			cstatement.setNull(fieldNumber, Types.VARCHAR);
		}
	}
	
	/**
	 * Same as setupFieldNullValueTrimNoInjection, and the trimmed value is upper-cased.
	 */
	public static void setupFieldNullValueUpperTrimNoInjection(PreparedStatement cstatement, int fieldNumber,
			String value) throws SQLException {
		if (value != null && value.length() > 0) {
			// toUpperCase uses the default locale, so the result can differ between JVM locales.
			cstatement.setString(fieldNumber, fixApostrophes(value).trim().toUpperCase());
		} else {
			cstatement.setNull(fieldNumber, Types.VARCHAR);
		}
	}
	/**
	 * This constructor is used to prevent it from being initialized by accident
	 */
	private DbUtil() {
		
	}
}

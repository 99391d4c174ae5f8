/*
 * Inserts two rows into an in-memory H2 table through the DbUtil parameter setters, one row with
 * values and one with zero, empty or null inputs. It then checks what each column stores, and also
 * checks the procedure call string.
 */
package by.peltelin.util.vdk;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import org.junit.Test;

public class DbUtilTest {

	private static final String INSERT = "insert into t values (?,?,?,?,?,?,?,?,?,?,?,?)";

	private static void insert(Connection c, int id, Integer i, String s, Date d, Double dbl, Long l, String text)
			throws Exception {
		PreparedStatement ps = c.prepareStatement(INSERT);
		DbUtil.setupFieldNullValue(ps, 1, id);
		DbUtil.setupFieldNullValueAsInteger(ps, 2, i);
		DbUtil.setupFieldNullValue(ps, 3, s);
		DbUtil.setupFieldNullValueAsString(ps, 4, s);
		DbUtil.setupFieldNullValueAsDate(ps, 5, d);
		DbUtil.setupFieldNullValueAsTimeStamp(ps, 6, d);
		DbUtil.setupFieldNullValueAsDouble(ps, 7, dbl);
		DbUtil.setupFieldNullValueAsLong(ps, 8, l);
		DbUtil.setupFieldNullValueNoInjection(ps, 9, text);
		DbUtil.setupFieldNullValueTrimNoInjection(ps, 10, text);
		DbUtil.setupFieldNullValueUpperTrimNoInjection(ps, 11, text);
		// The boolean is true only for the first row, whose i is not null, and is stored as 1 or
		// 0.
		DbUtil.setupBooleanFieldAsInt(ps, 12, i != null);
		ps.executeUpdate();
		ps.close();
	}

	@Test
	public void setsNullableParameters() throws Exception {
		Connection c = DriverManager.getConnection("jdbc:h2:mem:dbutil");
		try {
			c.createStatement().execute("create table t (id int, i int, s varchar(20), s2 varchar(20), d date,"
					+ " ts timestamp, dbl double, l bigint, n1 varchar(20), n2 varchar(20), n3 varchar(20), b int)");
			Date now = new Date();
			insert(c, 5, 7, "abc", now, 1.5, 1L << 40, " O'B\\x ");
			// The test expects zero, an empty string and nulls all to be stored as SQL NULL, and
			// expects this row to be read first.
			insert(c, 0, null, "", null, null, null, null);
			ResultSet rs = c.createStatement().executeQuery("select * from t order by id");
			assertTrue(rs.next());
			for (int col = 1; col <= 11; col++) {
				assertNull("column " + col, rs.getObject(col));
			}
			assertEquals(0, rs.getInt(12));
			assertTrue(rs.next());
			assertEquals(5, rs.getInt(1));
			assertEquals(7, rs.getInt(2));
			assertEquals("abc", rs.getString(3));
			assertEquals("abc", rs.getString(4));
			assertNotNull(rs.getDate(5));
			assertEquals(now.getTime(), rs.getTimestamp(6).getTime());
			assertEquals(1.5, rs.getDouble(7), 0);
			assertEquals(1L << 40, rs.getLong(8));
			// The test expects an apostrophe to become a double quote and a backslash a vertical
			// bar; the trim and upper variants also strip the spaces and capitalize.
			assertEquals(" O\"B|x ", rs.getString(9));
			assertEquals("O\"B|x", rs.getString(10));
			assertEquals("O\"B|X", rs.getString(11));
			assertEquals(1, rs.getInt(12));
		} finally {
			c.close();
		}
		// JDBC escape syntax with one placeholder per parameter.
		assertEquals("{call p(?,?,?)}", DbUtil.generateProcedureCallString("p", 3));
	}
}

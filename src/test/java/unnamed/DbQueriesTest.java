package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** Needs the PostgreSQL server that .ci/run starts on localhost (database and role "desktop"). */
class DbQueriesTest {

	@Test
	void updateWritesTheRecordToItsRow() throws Exception {
		DbSession session = new DbSession();
		DataRecord record = DataRecord.create("renamed");
		try (Statement statement = session.createStatement("desktop", StatementType.SIMPLE)) {
			statement.executeUpdate("DELETE FROM records WHERE id = " + record.getId());
			statement.executeUpdate("INSERT INTO records VALUES (" + record.getId() + ", 'old', 7)");

			assertTrue(DbQueries.update(session, "desktop", record));

			try (ResultSet rs = statement.executeQuery("SELECT name, amount FROM records WHERE id = " + record.getId())) {
				assertTrue(rs.next());
				assertEquals("renamed", rs.getString(1));
				assertEquals(0, rs.getInt(2));
			}
		}
	}

	@Test
	void existsFindsNoTableUnderTheHiddenName() {
		DbSession session = new DbSession();
		assertFalse(DbQueries.exists(session, "desktop"));
		assertFalse(DbQueries.insert(session, "desktop", new PropertyMap()));
		assertFalse(DbQueries.exportToExcel(session, "desktop", new org.apache.poi.xssf.usermodel.XSSFWorkbook()));
	}
}

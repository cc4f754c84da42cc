package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SortOrder;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Statements on one table of a {@link DbSession}'s database, built from the table's schema and name
 * and its column definitions (name, type, name, type, ...); values are bound as parameters. An error
 * is logged and gives false (or null).
 */
public class SqlExecutor {

	private static String quote(String name) {
		return '"' + name.replace("\"", "\"\"") + '"';
	}

	private static String table(String schema, String table) {
		return schema == null || schema.isEmpty() ? quote(table) : quote(schema) + '.' + quote(table);
	}

	private static String names(String[] columns) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < columns.length; i += 2) {
			text.append(i == 0 ? "" : ", ").append(quote(columns[i]));
		}
		return text.toString();
	}

	private static boolean run(DbSession session, String database, String sql, List<Object> values) {
		try (PreparedStatement statement = session.connect(database).prepareStatement(sql)) {
			for (int i = 0; i < values.size(); i++) {
				statement.setObject(i + 1, values.get(i));
			}
			statement.execute();
			return true;
		} catch (SQLException e) {
			Log.logger.error(e.getMessage() + ": " + sql);
			return false;
		}
	}

	/** Deletes every row of the table. */
	public static boolean execute(DbSession session, String database, String schema, String table, String[] columns, String key) {
		return run(session, database, "DELETE FROM " + table(schema, table), List.of());
	}

	/** Creates the table, if it is missing, with the columns and the primary key of the given columns. */
	public static boolean executeForKeys(DbSession session, String database, String schema, String table, String[] columns, String[] keys) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(schema, table)).append(" (");
		for (int i = 0; i < columns.length; i += 2) {
			sql.append(quote(columns[i])).append(' ').append(columns[i + 1]).append(", ");
		}
		for (int i = 0; i < keys.length; i++) {
			sql.append(i == 0 ? "PRIMARY KEY (" : ", ").append(quote(keys[i]));
		}
		return run(session, database, sql.append("))").toString(), List.of());
	}

	/** Adds the named column, with its type from the column definitions, where the table lacks it; true when the table has it. */
	public static boolean executeAlt(DbSession session, String database, String schema, String table, String[] columns, String column) {
		for (int i = 0; i < columns.length; i += 2) {
			if (columns[i].equals(column)) {
				return run(session, database, "ALTER TABLE " + table(schema, table) + " ADD COLUMN IF NOT EXISTS " + quote(column) + ' ' + columns[i + 1], List.of());
			}
		}
		return false;
	}

	/** Inserts a row of the row's values of the columns. */
	public static boolean insertRow(DbSession session, String database, String table, String[] columns, PropertyMap row) {
		List<Object> values = new ArrayList<>();
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < columns.length; i += 2) {
			values.add(row.get(columns[i]));
			marks.append(i == 0 ? "?" : ", ?");
		}
		return run(session, database, "INSERT INTO " + quote(table) + " (" + names(columns) + ") VALUES (" + marks + ')', values);
	}

	/** Sets the row's values of the columns on the row whose key column has the row's key value. */
	public static boolean updateRow(DbSession session, String database, String table, String[] columns, String key, PropertyMap row) {
		List<Object> values = new ArrayList<>();
		StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table)).append(" SET ");
		for (int i = 0; i < columns.length; i += 2) {
			sql.append(i == 0 ? "" : ", ").append(quote(columns[i])).append(" = ?");
			values.add(row.get(columns[i]));
		}
		values.add(row.get(key));
		return run(session, database, sql.append(" WHERE ").append(quote(key)).append(" = ?").toString(), values);
	}

	/** Sets one column of the row whose id (the first column) is given. */
	public static boolean updateColumn(DbSession session, String database, String table, String[] columns, String column, int value, int id) {
		return run(session, database, "UPDATE " + quote(table) + " SET " + quote(column) + " = ? WHERE " + quote(columns[0]) + " = ?", List.of(value, id));
	}

	/** Sets the named columns to the values (as text) on the rows whose key is one of the ids. */
	public static boolean updateRows(DbSession session, String database, String schema, String table, String[] columns, String[] names, String[] values, String key, String[] ids) {
		List<Object> bound = new ArrayList<>(List.of(values));
		StringBuilder sql = new StringBuilder("UPDATE ").append(table(schema, table)).append(" SET ");
		for (int i = 0; i < names.length; i++) {
			sql.append(i == 0 ? "" : ", ").append(quote(names[i])).append(" = ?");
		}
		sql.append(" WHERE CAST(").append(quote(key)).append(" AS VARCHAR) IN (");
		for (int i = 0; i < ids.length; i++) {
			sql.append(i == 0 ? "?" : ", ?");
			bound.add(ids[i]);
		}
		return ids.length > 0 && run(session, database, sql.append(')').toString(), bound);
	}

	/** The rows of the table ordered by the key, ascending or not. */
	public static ResultSet query(DbSession session, String database, String schema, String table, String[] columns, boolean ascending, String key) {
		return select(session, database, "SELECT " + names(columns) + " FROM " + table(schema, table) + " ORDER BY " + quote(key) + (ascending ? " ASC" : " DESC"), List.of());
	}

	/** The rows of the table whose field has the value (in any case unless case-sensitive), ordered by the key. */
	public static ResultSet query(DbSession session, String database, String schema, String table, String[] columns, String field, Object value, SortOrder order, boolean caseSensitive, String key) {
		String test = caseSensitive ? quote(field) + " = ?" : "LOWER(CAST(" + quote(field) + " AS VARCHAR)) = LOWER(?)";
		String sort = order == SortOrder.DESCENDING ? " DESC" : order == SortOrder.ASCENDING ? " ASC" : "";
		return select(session, database, "SELECT " + names(columns) + " FROM " + table(schema, table) + " WHERE " + test
				+ (sort.isEmpty() ? "" : " ORDER BY " + quote(key) + sort), List.of(caseSensitive ? value : String.valueOf(value)));
	}

	private static ResultSet select(DbSession session, String database, String sql, List<Object> values) {
		try {
			PreparedStatement statement = session.connect(database).prepareStatement(sql);
			for (int i = 0; i < values.size(); i++) {
				statement.setObject(i + 1, values.get(i));
			}
			statement.closeOnCompletion();
			return statement.executeQuery();
		} catch (SQLException e) {
			Log.logger.error(e.getMessage() + ": " + sql);
			return null;
		}
	}

	/** Writes the table's rows to a new sheet of the workbook named after the table, with a header row of the column names. */
	public static boolean exportTable(DbSession session, String database, String schema, String table, String[] columns, XSSFWorkbook workbook) {
		try (ResultSet rs = select(session, database, "SELECT " + names(columns) + " FROM " + table(schema, table), List.of())) {
			if (rs == null) {
				return false;
			}
			Sheet sheet = workbook.createSheet(table);
			ResultSetMetaData meta = rs.getMetaData();
			Row header = sheet.createRow(0);
			for (int c = 1; c <= meta.getColumnCount(); c++) {
				header.createCell(c - 1).setCellValue(meta.getColumnName(c));
			}
			while (rs.next()) {
				Row row = sheet.createRow(sheet.getLastRowNum() + 1);
				for (int c = 1; c <= meta.getColumnCount(); c++) {
					Object value = rs.getObject(c);
					row.createCell(c - 1).setCellValue(value == null ? "" : value.toString());
				}
			}
			return true;
		} catch (SQLException | IllegalArgumentException e) {
			Log.logger.error(e.getMessage());
			return false;
		}
	}

	/** The current row's values of the columns, by column name. */
	public static PropertyMap readRow(ResultSet rs, String[] columns) {
		PropertyMap row = new PropertyMap();
		try {
			for (int i = 0; i < columns.length; i += 2) {
				row.put(columns[i], rs.getObject(columns[i]));
			}
		} catch (SQLException e) {
			Log.logger.error(e.getMessage());
		}
		return row;
	}
}

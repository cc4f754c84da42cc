package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SortOrder;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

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

	public static boolean execute(DbSession session, String database, String schema, String table, String[] columns, String key) {
		return run(session, database, "DELETE FROM " + table(schema, table), List.of());
	}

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

	public static boolean executeAlt(DbSession session, String database, String schema, String table, String[] columns, String column) {
		for (int i = 0; i < columns.length; i += 2) {
			if (columns[i].equals(column)) {
				return run(session, database, "ALTER TABLE " + table(schema, table) + " ADD COLUMN IF NOT EXISTS " + quote(column) + ' ' + columns[i + 1], List.of());
			}
		}
		return false;
	}

	public static boolean check(DbSession session, String database, String schema, String table, String[] columns, String column) {
		String sql = "SELECT 1 FROM information_schema.columns WHERE table_schema = COALESCE(NULLIF(?, ''), current_schema()) AND table_name = ? AND column_name = ?";
		try (ResultSet rs = select(session, database, sql, Arrays.asList(schema, table, column))) {
			return rs != null && rs.next();
		} catch (SQLException e) {
			Log.logger.error(e.getMessage());
			return false;
		}
	}

	public static boolean insert(DbSession session, String database, String table, String[] columns, PropertyMap row) {
		return insertRow(session, database, table, columns, row);
	}

	public static boolean insertRow(DbSession session, String database, String table, String[] columns, PropertyMap row) {
		List<Object> values = new ArrayList<>();
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < columns.length; i += 2) {
			values.add(row.get(columns[i]));
			marks.append(i == 0 ? "?" : ", ?");
		}
		return run(session, database, "INSERT INTO " + quote(table) + " (" + names(columns) + ") VALUES (" + marks + ')', values);
	}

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

	public static boolean updateColumn(DbSession session, String database, String table, String[] columns, String column, int value, int id) {
		return run(session, database, "UPDATE " + quote(table) + " SET " + quote(column) + " = ? WHERE " + quote(columns[0]) + " = ?", List.of(value, id));
	}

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

	public static ResultSet query(DbSession session, String database, String schema, String table, String[] columns, boolean ascending, String key) {
		return select(session, database, "SELECT " + names(columns) + " FROM " + table(schema, table) + " ORDER BY " + quote(key) + (ascending ? " ASC" : " DESC"), List.of());
	}

	public static ResultSet query(DbSession session, String database, String schema, String table, String[] columns, String field, Object value, SortOrder order, boolean caseSensitive, String key) {
		String test = caseSensitive ? quote(field) + " = ?" : "LOWER(CAST(" + quote(field) + " AS VARCHAR)) = LOWER(?)";
		String sort = order == SortOrder.DESCENDING ? " DESC" : order == SortOrder.ASCENDING ? " ASC" : "";
		return select(session, database, "SELECT " + names(columns) + " FROM " + table(schema, table) + " WHERE " + test
				+ (sort.isEmpty() ? "" : " ORDER BY " + quote(key) + sort), List.of(caseSensitive ? value : String.valueOf(value)));
	}

	private static ResultSet select(DbSession session, String database, String sql, List<Object> values) {
		PreparedStatement statement = null;
		try {
			statement = session.connect(database).prepareStatement(sql);
			for (int i = 0; i < values.size(); i++) {
				statement.setObject(i + 1, values.get(i));
			}
			statement.closeOnCompletion();
			return statement.executeQuery();
		} catch (SQLException e) {
			Log.logger.error(e.getMessage() + ": " + sql);
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException ignored) {
				}
			}
			return null;
		}
	}

	public static boolean executeExport(DbSession session, String database, String schema, String table, String[] columns, XSSFWorkbook workbook) {
		return exportTable(session, database, schema, table, columns, workbook);
	}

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

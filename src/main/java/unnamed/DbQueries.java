package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class DbQueries {
	private final static String[] strings;
	private static final String tableName;
	private static String[] columnNames;

	public static void deleteRecord(final DbSession session, final String string) {
		SqlExecutor.execute(session, string, DbQueries.strings[7], DbQueries.strings[8], DbQueries.columnNames, DbQueries.strings[11]);
	}

	public static boolean exists(final DbSession session, final String string) {
		SqlExecutor.executeForKeys(session, string, DbQueries.strings[7], DbQueries.strings[8], DbQueries.columnNames, new String[] { DbQueries.strings[11] });
		return SqlExecutor.check(session, string, DbQueries.strings[7], DbQueries.strings[8], DbQueries.columnNames, DbQueries.strings[13]);
	}

	public static boolean insert(final DbSession session, final String string, final PropertyMap propertyMap) {
		return SqlExecutor.insert(session, string, DbQueries.strings[8], DbQueries.columnNames, propertyMap);
	}

	public static List<PropertyMap> findAll(final DbSession session, final String string, final boolean b) {
		List<PropertyMap> list = null;
		final ResultSet query = SqlExecutor.query(session, string, DbQueries.strings[7], DbQueries.strings[8], DbQueries.columnNames, b, DbQueries.strings[11]);
		if (query != null) {
			list = new ArrayList<PropertyMap>();
			try {
				while (query.next()) {
					list.add(mapRow(query));
				}
			}
			catch (Exception ex) {
				Log.logger.fatal(new StringBuilder(DbQueries.strings[12]).append(ex.getMessage()).toString());
			}
			try {
				query.close();
			}
			catch (Exception ex2) {
				Log.logger.fatal(new StringBuilder(DbQueries.strings[14]).append(ex2.getMessage()).toString());
			}
		}
		return list;
	}

	public static boolean update(final DbSession session, final String s, final DataRecord dataRecord) {
		final PreparedStatement preparedStatement = (PreparedStatement) session.prepare(s, StatementType.UPDATE_DE);
		if (preparedStatement == null) {
			return false;
		}
		boolean b2 = true;
		try {
			int n = 1;
			preparedStatement.setInt(n++, dataRecord.getId());
			preparedStatement.setString(n++, dataRecord.getName());
			int amount = 0;
			final Instance instance = dataRecord.toInstance(false);
			if (instance != null) {
				amount = (int)instance.getAmount();
			}
			preparedStatement.setInt(n++, amount);
			preparedStatement.setInt(n++, dataRecord.getId());
			preparedStatement.executeUpdate();
		}
		catch (Exception ex) {
			Log.logger.fatal(new StringBuilder(DbQueries.strings[2]).append(ex.getMessage()).toString());
			b2 = false;
		}
		return b2;
	}

	public static PropertyMap mapRow(final ResultSet resultSet) {
		if (resultSet == null) {
			return null;
		}
		PropertyMap propertyMap = null;
		try {
			propertyMap = new PropertyMap();
			propertyMap.put(DbQueries.strings[15], Integer.valueOf(resultSet.getInt(1)));
			propertyMap.put((Object) DbQueries.strings[4], (Object) resultSet.getString(2));
			propertyMap.put(DbQueries.strings[10], Integer.valueOf(resultSet.getInt(3)));
		}
		catch (Exception ex) {
			Log.logger.debug(Log.stackTraceOf(ex));
		}
		return propertyMap;
	}

	public static PropertyMap findById(final DbSession session, final String string, final int n) {
		ResultSet executeQuery = null;
		final Statement prepare = session.prepare(string, StatementType.SIMPLE);
		String s = DbQueries.strings[0];
		// uses every second entry of columnNames
		for (int n3 = 0; n3 < DbQueries.columnNames.length / 2; n3++) {
			if (n3 == 0) {
				s = String.valueOf(s) + DbQueries.columnNames[2 * n3];
			}
			else {
				s = String.valueOf(s) + DbQueries.strings[9] + DbQueries.columnNames[2 * n3];
			}
		}
		final String sql = String.valueOf(s) + DbQueries.strings[5] + n;
		try {
			executeQuery = prepare.executeQuery(sql);
		}
		catch (Exception ex) {
			Log.logger.fatal(new StringBuilder(DbQueries.strings[19]).append(ex.getMessage()).toString());
		}
		if (executeQuery == null) {
			return null;
		}
		PropertyMap propertyMap = null;
		try {
			propertyMap = new PropertyMap();
			while (executeQuery.next()) {
				propertyMap = mapRow(executeQuery);
			}
		}
		catch (Exception ex2) {
			Log.logger.debug(Log.stackTraceOf(ex2));
		}
		return propertyMap;
	}

	public static boolean exportToExcel(final DbSession session, final String s, final XSSFWorkbook xssfWorkbook) {
		return SqlExecutor.executeExport(session, s, DbQueries.strings[6], DbQueries.strings[3], DbQueries.columnNames, xssfWorkbook);
	}

	static {
		final String[] decoded = new String[20];
		int count = 0;
		// each packed block holds entries prefixed by their length; the first entry's length is given separately
		String packed = "";
		int packedLength = "".length();
		char entryLength = '\u0007';
		int position = -1;
		int key = 81;
		boolean lastBlock = false;
		java.util.Arrays.fill(decoded, "");
		if (packedLength > 0) while (true) {
			position++;
			final char[] chars = packed.substring(position, position + entryLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 37;
						break;
					case 1:
						mask = 110;
						break;
					case 2:
						mask = 101;
						break;
					case 3:
						mask = 100;
						break;
					case 4:
						mask = 54;
						break;
					case 5:
						mask = 96;
						break;
					default:
						mask = 66;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			if ((position += entryLength) < packedLength) {
				entryLength = packed.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "";
			packedLength = "".length();
			entryLength = '\u0003';
			position = -1;
			key = 41;
			lastBlock = true;
		}
		strings = decoded;
		tableName = DbQueries.strings[8];
		DbQueries.columnNames = new String[] { DbQueries.strings[11], DbQueries.strings[16], DbQueries.strings[1], DbQueries.strings[17], DbQueries.strings[13], DbQueries.strings[18] };
	}
}

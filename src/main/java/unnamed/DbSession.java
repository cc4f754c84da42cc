package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbSession {
	private final Map<String, Connection> connections = new HashMap<>();

	Connection connect(String database) throws SQLException {
		Connection connection = connections.get(database);
		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection(System.getProperty("db.url", "jdbc:postgresql://localhost:5432/") + database,
					System.getProperty("db.user", "desktop"), System.getProperty("db.password", "desktop"));
			try (InputStream schema = DbSession.class.getResourceAsStream("/db/schema.sql"); Statement statement = connection.createStatement()) {
				statement.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				connection.close();
				throw new SQLException(e);
			} catch (SQLException | RuntimeException e) {
				connection.close();
				throw e;
			}
			connections.put(database, connection);
		}
		return connection;
	}

	public Statement createStatement(String database, StatementType type) {
		try {
			Connection connection = connect(database);
			return type.sql == null ? connection.createStatement() : connection.prepareStatement(type.sql);
		} catch (SQLException e) {
			Log.logger.error(e.getMessage());
			return null;
		}
	}

	public Statement prepare(String database, StatementType type) {
		return createStatement(database, type);
	}

	public static int count(DbSession session, String database, String sql, List<Integer> ids) {
		StringBuilder text = new StringBuilder(sql).append(" (");
		for (int i = 0; i < ids.size(); i++) {
			text.append(i == 0 ? "?" : ", ?");
		}
		try (PreparedStatement statement = session.connect(database).prepareStatement(text.append(')').toString())) {
			for (int i = 0; i < ids.size(); i++) {
				statement.setInt(i + 1, ids.get(i));
			}
			try (ResultSet rs = statement.executeQuery()) {
				return rs.next() ? rs.getInt(1) : 0;
			}
		} catch (SQLException e) {
			Log.logger.error(e.getMessage());
			return -1;
		}
	}

}

package unnamed;

public enum StatementType {
	SIMPLE(null),
	UPDATE_DE("UPDATE records SET id = ?, name = ?, amount = ? WHERE id = ?");

	final String sql;

	StatementType(String sql) {
		this.sql = sql;
	}
}

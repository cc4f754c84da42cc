package unnamed;

/** The statements a {@link DbSession} makes: a plain statement, or one prepared from the text it names (the update of a row of the records table, see db/schema.sql). */
public enum StatementType {
	SIMPLE(null),
	UPDATE_DE("UPDATE records SET id = ?, name = ?, amount = ? WHERE id = ?");

	final String sql;

	StatementType(String sql) {
		this.sql = sql;
	}
}

package unnamed;

/**
 * The columns of a marker table, in their model order.
 */
public enum StringTable {
	activeColumn, publicColumn, idColumn, nameColumn, XColumn, YColumn, ZColumn, inDataSysColumn, commentColumn, editModeColumn;

	/** @return the model index of the column */
	public int getIndex() {
		return ordinal();
	}
}

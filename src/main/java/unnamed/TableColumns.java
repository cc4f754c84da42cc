package unnamed;

/**
 * The columns of a table of key/value pairs, in their model order.
 */
public enum TableColumns {
	activeColumn, inDataSysColumn, itemNameColumn, nameColumn, commentColumn;

	/** @return the model index of the column */
	public int getIndex() {
		return ordinal();
	}
}

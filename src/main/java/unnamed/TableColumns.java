package unnamed;

public enum TableColumns {
	activeColumn, inDataSysColumn, itemNameColumn, nameColumn, commentColumn;

	public int getIndex() {
		return ordinal();
	}
}

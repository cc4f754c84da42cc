package unnamed;

public enum StringTable {
	activeColumn, publicColumn, idColumn, nameColumn, XColumn, YColumn, ZColumn, inDataSysColumn, commentColumn, editModeColumn;

	public int getIndex() {
		return ordinal();
	}
}

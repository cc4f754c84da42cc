package unnamed;

public enum ImportColumn {
	selectionColumn, stateColumn, fileNameColumn, nameColumn, originColumn, dateColumn, idColumn, chargeColumn,
	projectNameColumn, projectIdColumn, originUserColumn, importedIdColumn, filteredColumn, ignoredColumn;

	public int getIndex() {
		return ordinal();
	}

	public int index() {
		return getIndex();
	}

	public Object valueOf(CacheEntry entry) {
		return switch (this) {
			case selectionColumn -> entry.isSelected();
			case stateColumn -> entry.getDocState() != null ? entry.getDocState() : entry.getState();
			case fileNameColumn -> entry.getPath();
			case nameColumn -> entry.getTitle();
			case originColumn -> entry.getOrigin().getCategory().getName();
			case dateColumn -> entry.getDate(false);
			case idColumn -> entry.getGroupId();
			case chargeColumn -> entry.getSize();
			case projectNameColumn -> entry.getProject() == null ? null : entry.getProject().getLabel();
			case projectIdColumn -> entry.getProject() == null ? null : entry.getProject().getCode();
			case originUserColumn -> entry.getOwner();
			case importedIdColumn -> entry.getInstance(false) == null ? null : entry.getInstance(false).getId();
			case filteredColumn -> entry.isHidden();
			case ignoredColumn -> entry.isIgnored();
		};
	}
}

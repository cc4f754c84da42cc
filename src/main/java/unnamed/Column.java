package unnamed;

public enum Column {
	FILETYPE("Type", FileType.class),
	FILEPATH("Path", String.class),
	FILENAME("Name", String.class),
	FILEEXT("Extension", String.class),
	ID("Id", Integer.class),
	OUTPUTNAME("Output name", String.class),
	POSITION("Position", String.class),
	STATUS("Status", Integer.class),
	STATE("State", Integer.class),
	COMMENT("Comment", String.class);

	private final String title;
	private final Class<?> type;

	Column(String title, Class<?> type) {
		this.title = title;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public Class<?> getType() {
		return type;
	}

	public int getIndex() {
		return ordinal();
	}

	public int index() {
		return ordinal();
	}
}

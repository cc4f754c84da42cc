package unnamed;

public enum EdfType {
	UNDEFINED,
	EDFSTANDARD,
	EDFAVANCEE,
	STANDARD,
	EXPERT,
	DISCOVERPLUS,
	DISTRIB;

	public String getCode() {
		return name();
	}

	public String getName() {
		return Translator.translate(getLabelKey());
	}

	public String getLabelKey() {
		return name();
	}

	public String label() {
		return Messages.get(getLabelKey());
	}

	public static EdfType fromHeader(String content) {
		String line = content == null ? "" : content.lines().findFirst().orElse("");
		EdfType found = UNDEFINED;
		for (EdfType type : values()) {
			if (type != UNDEFINED && line.contains(type.getCode()) && (found == UNDEFINED || type.getCode().length() > found.getCode().length())) {
				found = type;
			}
		}
		return found;
	}

	public static boolean isLicensed(EdfType type) {
		return type != null && type != UNDEFINED;
	}
}

package unnamed;

/** Edition of the program that a licence grants; UNDEFINED until a licence sets one. */
public enum EdfType {
	UNDEFINED,
	EDFSTANDARD,
	EDFAVANCEE,
	STANDARD,
	EXPERT,
	DISCOVERPLUS,
	DISTRIB;

	/** The code written into licence file headers. */
	public String getCode() {
		return name();
	}

	/** The edition's label. */
	public String getName() {
		return Translator.translate(getLabelKey());
	}

	/** The message key of this edition's label. */
	public String getLabelKey() {
		return name();
	}

	/** The translated label of this edition. */
	public String label() {
		return Messages.get(getLabelKey());
	}

	/** The edition named on the first line of a licence file's header; UNDEFINED if none. */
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

	/** True for an edition that a licence grants. */
	public static boolean isLicensed(EdfType type) {
		return type != null && type != UNDEFINED;
	}
}

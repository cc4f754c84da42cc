package unnamed;

/**
 * A kind of property that a document shows (its enums: {@link FileAttribute}, {@link DetailField},
 * {@link LocationField}, {@link ElementProperty}); {@link #ANY} stands for every kind.
 */
public interface PropertyKind {

	/** Every kind of property. */
	PropertyKind ANY = () -> "ANY";

	String name();

	/** The kind's label: its name stands for its text. */
	default Translator getLabel() {
		return new Translator(name());
	}

	/** This kind as the type, or null when it is of another type. */
	default <T> T asType(Class<T> type) {
		return type.isInstance(this) ? type.cast(this) : null;
	}

	/** Keeps the named value in the document's metadata. */
	static void store(Document2 document, String name, String value) {
		document.setMetadata(name, value, true);
	}

	/** The document's property kind of that name (case ignored), or null. */
	static PropertyKind find(String name, Document2 document) {
		return document.streamProperties().filter(k -> k.name().equalsIgnoreCase(name)).findFirst().orElse(null);
	}
}

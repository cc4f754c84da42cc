package unnamed;

public interface PropertyKind {

	PropertyKind ANY = () -> "ANY";

	String name();

	default Translator getLabel() {
		return new Translator(name());
	}

	default <T> T asType(Class<T> type) {
		return type.isInstance(this) ? type.cast(this) : null;
	}

	static void store(Document2 document, String name, String value) {
		document.setMetadata(name, value, true);
	}

	static PropertyKind find(String name, Document2 document) {
		return document.streamProperties().filter(k -> k.name().equalsIgnoreCase(name)).findFirst().orElse(null);
	}
}

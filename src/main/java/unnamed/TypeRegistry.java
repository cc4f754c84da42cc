package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The registry of the program's type flags (an obfuscation flag): always there, and empty. */
public final class TypeRegistry {

	private TypeRegistry() {
	}

	/** Every kind of property: the constants of the property kind enums. */
	public static List<PropertyKind> allKinds() {
		List<PropertyKind> kinds = new ArrayList<>();
		kinds.addAll(List.of(FileAttribute.values()));
		kinds.addAll(List.of(DetailField.values()));
		kinds.addAll(List.of(LocationField.values()));
		kinds.addAll(List.of(ElementProperty.values()));
		return kinds;
	}

	/** The registered type flags: none. */
	public static String[] flags() {
		return new String[0];
	}
}

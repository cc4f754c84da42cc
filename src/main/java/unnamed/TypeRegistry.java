package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TypeRegistry {

	private TypeRegistry() {
	}

	public static List<PropertyKind> allKinds() {
		List<PropertyKind> kinds = new ArrayList<>();
		kinds.addAll(List.of(FileAttribute.values()));
		kinds.addAll(List.of(DetailField.values()));
		kinds.addAll(List.of(LocationField.values()));
		kinds.addAll(List.of(ElementProperty.values()));
		return kinds;
	}

	public static String[] flags() {
		return new String[0];
	}
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

class EquipmentRegistry {
	final String label;
	final Map<String, Map<String, Integer>> rowsBySerial = new HashMap<>();

	EquipmentRegistry(String label) {
		this.label = label;
	}
}

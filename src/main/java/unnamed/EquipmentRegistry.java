package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The equipment serials of one record file: for each serial, the row where each of its
 * locators and identifiers was seen.
 */
class EquipmentRegistry {
	final String label;
	final Map<String, Map<String, Integer>> rowsBySerial = new HashMap<>();

	EquipmentRegistry(String label) {
		this.label = label;
	}
}

/*
 * Reports a line whose equipment equals the class's fixed expected value while a second or third
 * equipment is also set, under the delete-with-equipment status; isIgnored returns false only in
 * that case.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LineDeleteCheck implements Finding {
	private CheckStatus status = CheckStatus.LINECHECK_STATE_DELETE_WITH_EQUIPMENT;
	private String label;
	private int level, position = -1;
	/**
	 * Empty defaults keep equals and the emptiness tests free of nulls; the constructor replaces
	 * them only with non-empty arguments.
	 */
	private String equipment = "", equipmentSecond = "", equipmentThird = "";

	public LineDeleteCheck(String label, int level, String equipment, String equipmentSecond, String equipmentThird) {
		this.label = label;
		this.level = level;
		if (Strings.isNotEmpty(equipment)) {
			this.equipment = equipment;
		}
		if (Strings.isNotEmpty(equipmentSecond)) {
			this.equipmentSecond = equipmentSecond;
		}
		if (Strings.isNotEmpty(equipmentThird)) {
			this.equipmentThird = equipmentThird;
		}
	}

	@Override
	public CheckStatus getCategory() {
		return status;
	}

	@Override
	public boolean isIgnored() {
		boolean found = false;
		if (equipment.equals(expectedEquipment)) {
			// Example: equipment matches, second empty, third filled, so found is true and the
			// line is reported; with both empty it stays ignored.
			found = Strings.isNotEmpty(equipmentSecond) || Strings.isNotEmpty(equipmentThird);
		}
		// An empty equipment is never reported, even if it matched.
		if (!Strings.isEmpty(equipment) && found) {
			return false;
		}
		return true;
	}

	@Override
	public Map<String, EventListener> getListeners() {
		return new HashMap<>();
	}

	@Override
	public String getKey() {
		return label;
	}

	@Override
	public int getLine() {
		return this.level;
	}

	/**
	 * Computed once by the static block below and shared by every instance.
	 */
	private static final String expectedEquipment;
	
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		if (chars.length > 0) do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 68;
					break;
				case 1:
					mask = 94;
					break;
				case 2:
					mask = 41;
					break;
				case 3:
					mask = 8;
					break;
				case 4:
					mask = 84;
					break;
				case 5:
					mask = 103;
					break;
				default:
					mask = 54;
					break;
			}
			chars[i] ^= 88 ^ mask;
			i++;
		} while (i < chars.length);
		expectedEquipment = new String(chars).intern();
	}
}

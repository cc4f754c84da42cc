/*
 * Reports a line whose equipment equals the class's fixed expected value while neither the second
 * nor the third equipment is set, under the done-without-equipment status; isIgnored returns false
 * only in that case.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LineDoneCheck implements Finding {
	private CheckStatus status = CheckStatus.LINECHECK_STATE_DONE_WITHOUT_EQUIPMENT;
	private String label;
	private int level, position = -1;
	/**
	 * Null or empty arguments leave these as empty strings, which keeps the tests in isIgnored
	 * free of nulls.
	 */
	private String equipment = "", equipmentSecond = "", equipmentThird = "";

	public LineDoneCheck(String label, int level, String equipment, String equipmentSecond, String equipmentThird) {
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
			// Example: equipment matches, second and third empty, so found is true and the line is
			// reported; filling either one keeps it ignored.
			found = Strings.isEmpty(equipmentSecond) && Strings.isEmpty(equipmentThird);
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

	private static final String expectedEquipment;
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		if (chars.length > 0) do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 90;
					break;
				case 1:
					mask = 108;
					break;
				case 2:
					mask = 118;
					break;
				case 3:
					mask = 115;
					break;
				case 4:
					mask = 125;
					break;
				case 5:
					mask = 23;
					break;
				default:
					mask = 59;
					break;
			}
			chars[i] ^= 8 ^ mask;
			i++;
		} while (i < chars.length);
		expectedEquipment = new String(chars).intern();
	}
}

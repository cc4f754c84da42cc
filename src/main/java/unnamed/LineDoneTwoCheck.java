/*
 * Reports a line whose equipment equals the class's fixed expected value while both the second and
 * third equipment are set, under the done-with-two-equipment status. Construction can also install
 * a switch table in CheckStatus, which EquipmentDuplicateCheck and HeaderCheck branch on, so
 * creating this check first changes how they behave.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LineDoneTwoCheck implements Finding {
	private CheckStatus status = CheckStatus.LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT;
	private String label;
	private int level, position = -1;
	private String equipment, equipmentSecond, equipmentThird;

	public LineDoneTwoCheck(String label, int level, String equipment, String equipmentSecond, String equipmentThird) {
		this.equipment = this.equipmentSecond = this.equipmentThird = "";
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
		// Runs only when Registry2.getInstance() returns null; the five-slot table is set through
		// a static call, so it outlives this instance.
		if (Registry2.getInstance() == null) {
			CheckStatus.setSwitchTable(new int[5]);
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
			// Example: equipment matches, second set, third empty, so found stays false and the
			// line is ignored; with both set it is reported.
			found = Strings.isNotEmpty(equipmentSecond) && Strings.isNotEmpty(equipmentThird);
		}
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
					mask = 19;
					break;
				case 1:
					mask = 102;
					break;
				case 2:
					mask = 116;
					break;
				case 3:
					mask = 20;
					break;
				case 4:
					mask = 44;
					break;
				case 5:
					mask = 10;
					break;
				default:
					mask = 40;
					break;
			}
			chars[i] ^= 73 ^ mask;
			i++;
		} while (i < chars.length);
		expectedEquipment = new String(chars).intern();
	}
}

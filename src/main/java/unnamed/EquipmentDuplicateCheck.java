/*
 * Reports an equipment row as a duplicate when its locator or identifier was already recorded for
 * the same serial in the owner's shared map. Each construction also records its own row, so the
 * first instance with a given key is ignored and later ones are reported.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

class EquipmentDuplicateCheck implements Finding {
	private CheckStatus status = CheckStatus.EQUIPMENTCHECK_DUPLICATED;
	private int row, position;
	Integer previous = null;
	final EquipmentRegistry owner;
	
	public EquipmentDuplicateCheck(EquipmentRegistry owner, int level, String serial, String locator, String identifier) {
		this.owner = owner;
		position = -1;
		final int[] switchTable = CheckStatus.getSwitchTable();
		this.row = level;
		// Locators and identifiers go into one map per serial, so a locator equal to an earlier
		// identifier also counts as a repeat.
		Map<String, Integer> map = owner.rowsBySerial.computeIfAbsent(serial, x -> new HashMap<>());

		if (Strings.isNotEmpty(locator)) {
			previous = map.put(locator, level);
			// without a switch table the identifier is not recorded
			if (switchTable == null) {
				return;
			}
		}
		if (Strings.isNotEmpty(identifier)) {
			final Integer seen = map.put(identifier, level);
			previous = previous == null ? seen : previous;
		}
	}

	@Override
	public CheckStatus getCategory() {
		return status;
	}

	@Override
	public boolean isIgnored() {
		if (previous == null) {
			return true;
		}
		return false;
	}

	@Override
	public Map<String, EventListener> getListeners() {
		return new HashMap<>();
	}

	@Override
	public String getKey() {
		return owner.label;
	}

	@Override
	public int getLine() {
		return this.row;
	}
}

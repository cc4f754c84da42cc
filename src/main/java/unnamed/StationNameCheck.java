/*
 * Reports a station-name finding for a line whose name is null, empty or whitespace only;
 * isIgnored returns true once the name has non-whitespace text.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class StationNameCheck implements Finding {
	private CheckStatus status = CheckStatus.LINECHECK_STATION_NAME;
	private String label;
	private int level, position = -1;
	private String stationName = "";

	public StationNameCheck(String label, int level, String name) {
		this.label = label;
		this.level = level;
		if (Strings.isNotEmpty(name)) {
			this.stationName = name;
		}
	}

	@Override
	public CheckStatus getCategory() {
		return status;
	}

	@Override
	public boolean isIgnored() {
		// Example: a name of three spaces passes the constructor's emptiness test but still fails
		// isNotBlank, so it is reported.
		return Strings.isNotBlank(stationName);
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
}

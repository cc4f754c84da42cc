/*
 * Reports a locator that cannot be resolved: the constructor asks LocatorFactory to resolve it
 * once, and isIgnored returns whether a non-null result came back.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LocatorCheck implements Finding {
	private CheckStatus status = CheckStatus.LOCATORCHECK_NOT_FOUND;
	private String label;
	private int level, position = -1;
	private String locator = "";
	private boolean found;
	
	private boolean enabled = true;
	
	public LocatorCheck(String label, int level, String locator, Checks listener, boolean enabled) {
		// The four-argument constructor does all the resolving; this one only stores the flag
		// afterwards.
		this(label, level, locator, listener);
		this.enabled = enabled;
	}

	public LocatorCheck(String label, int level, String locator, Checks listener) {
		this.label = label;
		this.level = level;
		Document2 stream = null;
		// A null or empty locator is never passed to the factory, so found stays false and the
		// check is reported.
		if (Strings.isNotEmpty(locator)) {
			this.locator = locator;
			stream = LocatorFactory.resolve(this.locator, listener);
		}
		found = stream != null;
	}

	@Override
	public CheckStatus getCategory() {
		return status;
	}

	@Override
	public boolean isIgnored() {
		return found;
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

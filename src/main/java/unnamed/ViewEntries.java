package unnamed;

import java.util.List;

public final class ViewEntries {

	private ViewEntries() {
	}

	public static boolean addForGroup(boolean selected, List<Entry> entries, Runnable action) {
		entries.add(new ActionItem(new Translator(Style2.TOP_VIEW.name()), selected, null, action));
		return true;
	}

	public static boolean addForElement(Event3 element, boolean selected, List<Entry> entries) {
		entries.add(new ActionItem(new Translator(null, element.getName()), selected, null, () -> {
			element.setTopViewVisible(true, true);
			Session2.current().locate(element, null, false, DisplaySettings.keepBackupFlag);
		}));
		return true;
	}
}

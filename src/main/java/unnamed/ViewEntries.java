package unnamed;

import java.util.List;

/** The top view's locate entries of an element's menu: one for a group of elements, one for a single element. */
public final class ViewEntries {

	private ViewEntries() {
	}

	/** Adds the entry that runs the group's action in the top view. */
	public static boolean addForGroup(boolean selected, List<Entry> entries, Runnable action) {
		entries.add(new ActionItem(new Translator(Style2.TOP_VIEW.name()), selected, null, action));
		return true;
	}

	/** Adds the entry that shows the element in the top view and locates it there. */
	public static boolean addForElement(Event3 element, boolean selected, List<Entry> entries) {
		entries.add(new ActionItem(new Translator(null, element.getName()), selected, null, () -> {
			element.setTopViewVisible(true, true);
			Session2.current().locate(element, null, false, DisplaySettings.keepBackupFlag);
		}));
		return true;
	}
}

package unnamed;

/**
 * One entry of a tree's context menu: an action ({@link ActionItem}), a submenu ({@link ActionButton})
 * or a {@link Separator}. Trailing entries are moved to the end of a sorted menu.
 */
public interface Entry {

	/** Whether the entry belongs after the others (after the separator of a sorted menu). */
	default boolean isTrailing() {
		return false;
	}
}

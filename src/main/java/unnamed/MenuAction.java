package unnamed;

/** An entry of a tree's context menu that runs an action (see {@link ActionItem}). */
public interface MenuAction extends Entry {

	/** Runs the action; false when there is none or the entry is disabled. */
	boolean run();
}

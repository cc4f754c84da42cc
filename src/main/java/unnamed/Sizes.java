package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/** Shared component sizes, and the running tasks of the application, each shown by its progress dialog. */
public class Sizes {

	/** The largest size a message text may grow to. */
	public static final Dimension MAX_SIZE = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);

	private static final Sizes INSTANCE = new Sizes();

	private final List<ProgressDialog> tasks = new ArrayList<>();

	/** The context menu shown now, or null; it clears itself here when it is hidden. */
	ContextPopupMenu activePopup;

	public static Sizes getInstance() {
		return INSTANCE;
	}

	public void addTask(ProgressDialog task) {
		tasks.add(task);
	}

	/** The task is done: its dialog is closed. */
	public void removeTask(ProgressDialog task) {
		tasks.remove(task);
		task.dispose();
	}

	private final java.util.Map<String, Dimension> named = new java.util.HashMap<>();
	private Dimension selected;

	/** @return the size of the name, or null when there is none */
	public Dimension find(String name) {
		return named.get(name);
	}

	/** Selects the size that components take; null keeps their own. */
	public void select(Dimension size) {
		selected = size;
	}

	public Dimension getSelected() {
		return selected;
	}
}

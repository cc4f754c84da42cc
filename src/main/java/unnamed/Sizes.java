package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class Sizes {

	public static final Dimension MAX_SIZE = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);

	private static final Sizes INSTANCE = new Sizes();

	private final List<ProgressDialog> tasks = new ArrayList<>();

	ContextPopupMenu activePopup;

	public static Sizes getInstance() {
		return INSTANCE;
	}

	public void addTask(ProgressDialog task) {
		tasks.add(task);
		tasksChanged();
	}

	public void removeTask(ProgressDialog task) {
		tasks.remove(task);
		task.dispose();
		tasksChanged();
	}

	private javax.swing.JProgressBar bar;
	private final List<Object> attached = new ArrayList<>();

	public javax.swing.JComponent getComponent() {
		if (bar == null) {
			bar = new javax.swing.JProgressBar();
			bar.setIndeterminate(true);
			bar.setVisible(!tasks.isEmpty());
		}
		return bar;
	}

	public void attach(java.awt.Component component) {
		attached.add(component);
	}

	public void attach(AppContext2 host) {
		attached.add(host);
	}

	private void tasksChanged() {
		getComponent().setVisible(!tasks.isEmpty());
		for (Object o : attached)
			if (o instanceof AppContext2 host)
				host.update();
			else
				((java.awt.Component) o).revalidate();
	}

	private final java.util.Map<String, Dimension> named = new java.util.HashMap<>();
	private Dimension selected;

	public Dimension find(String name) {
		return named.get(name);
	}

	public void select(Dimension size) {
		selected = size;
	}

	public Dimension getSelected() {
		return selected;
	}
}

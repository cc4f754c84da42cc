package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * The validation queue of a session's documents: the entries registered for validation, shown in a
 * window over the component it is attached to. It is active while it holds entries.
 */
public class Repository {
	private final List<CacheEntry> queue = new ArrayList<>();
	private Component parent;

	public void attach(Component parent) {
		this.parent = parent;
	}

	/** Shows the queued entries over the attached component. */
	public void show() {
		JOptionPane.showMessageDialog(parent, new JScrollPane(new JList<>(queue.toArray())));
	}

	public boolean contains(CacheEntry entry) {
		return queue.contains(entry);
	}

	public boolean isActive() {
		return !queue.isEmpty();
	}

	/** Queues the entry for validation. */
	public void register(CacheEntry entry) {
		if (!queue.contains(entry)) {
			queue.add(entry);
		}
	}

	/** A queued entry changed: it goes to the end of the queue. */
	public void update(CacheEntry entry) {
		if (queue.remove(entry)) {
			queue.add(entry);
		}
	}
}

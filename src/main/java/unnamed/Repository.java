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
public class Repository implements EntryStatusProvider {
	private final List<CacheEntry> queue = new ArrayList<>();
	private final List<CacheEntry> checked = new ArrayList<>();
	private boolean enabled;

	/** The queue of the sync task: documents are taken without asking when validation is optional. */
	public Repository(WatchedFileValidator handler, ActivationContext context, ProjectLicence licence, Session2 session) {
		enabled = handler.getValidationMode() == ValidationMode.VALIDATION;
		attach(session == null ? null : session.getFrame());
	}

	public Repository() {
	}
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

	/** Whether queued documents are taken without asking (validation runs on its own). */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Whether the entry goes through validation here: it is queued. */
	public boolean validate(CacheEntry entry) {
		return contains(entry);
	}

	/** Whether the entry's document was refused or approved here. */
	public boolean isChecked(CacheEntry entry) {
		return checked.contains(entry);
	}

	/** Takes the entry out of the queue. */
	public void release(CacheEntry entry) {
		queue.remove(entry);
	}

	/** Refuses the entry's document: it is checked and leaves the queue. */
	public void refuse(CacheEntry entry) {
		entry.setState(DocState.REFUSED, true);
		check(entry);
	}

	/** Approves the entry's document: it is checked and leaves the queue. */
	public void approve(CacheEntry entry) {
		entry.setState(DocState.VALIDATED, true);
		check(entry);
	}

	private void check(CacheEntry entry) {
		if (!checked.contains(entry))
			checked.add(entry);
		release(entry);
	}

	/** Queued: an update is needed; checked: in order; else nothing known. */
	@Override
	public SyncStatus getStatus(CacheEntry entry) {
		return contains(entry) ? SyncStatus.NEEDUPDATE : isChecked(entry) ? SyncStatus.OK : SyncStatus.NONE;
	}
}

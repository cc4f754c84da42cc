package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class Repository implements EntryStatusProvider {
	private final List<CacheEntry> queue = new ArrayList<>();
	private final List<CacheEntry> checked = new ArrayList<>();
	private boolean enabled;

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

	public void show() {
		JOptionPane.showMessageDialog(parent, new JScrollPane(new JList<>(queue.toArray())));
	}

	public boolean contains(CacheEntry entry) {
		return queue.contains(entry);
	}

	public boolean isActive() {
		return !queue.isEmpty();
	}

	public void register(CacheEntry entry) {
		if (!queue.contains(entry)) {
			queue.add(entry);
		}
	}

	public void update(CacheEntry entry) {
		if (queue.remove(entry)) {
			queue.add(entry);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean validate(CacheEntry entry) {
		return contains(entry);
	}

	public boolean isChecked(CacheEntry entry) {
		return checked.contains(entry);
	}

	public void release(CacheEntry entry) {
		queue.remove(entry);
	}

	public void refuse(CacheEntry entry) {
		entry.setState(DocState.REFUSED, true);
		check(entry);
	}

	public void approve(CacheEntry entry) {
		entry.setState(DocState.VALIDATED, true);
		check(entry);
	}

	private void check(CacheEntry entry) {
		if (!checked.contains(entry))
			checked.add(entry);
		release(entry);
	}

	@Override
	public SyncStatus getStatus(CacheEntry entry) {
		return contains(entry) ? SyncStatus.NEEDUPDATE : isChecked(entry) ? SyncStatus.OK : SyncStatus.NONE;
	}
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class ActionButton implements Entry, ToggleItem, java.awt.event.ActionListener {
	private final String label;
	private final Icon icon;
	private final String hint;
	private List<Entry> entries = new ArrayList<>();
	private boolean selected;

	public ActionButton(String label, Icon icon, String hint) {
		this.label = label;
		this.icon = icon;
		this.hint = hint;
	}

	public String getLabel() {
		return label;
	}

	public Icon getIcon() {
		return icon;
	}

	public String getHint() {
		return hint;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public void setEntries(List<Entry> entries) {
		this.entries = entries;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	@Override
	public void actionPerformed(java.awt.event.ActionEvent e) {
		for (Entry entry : entries)
			if (entry instanceof ActionItem item && item.isSelected()) {
				item.run();
				return;
			}
	}
}

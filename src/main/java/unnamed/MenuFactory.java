package unnamed;

import java.util.List;

import javax.swing.ImageIcon;

public final class MenuFactory {

	private MenuFactory() {
	}

	public static ActionButton createSubmenu(Caption caption, ImageIcon icon) {
		return new ActionButton(caption == null ? null : caption.getText(), icon, null);
	}

	public static ActionButton createSubmenu(Translator label, String hint) {
		return new ActionButton(label == null ? null : label.toString(), null, hint);
	}

	public static void appendEntries(List<Entry> list, List<Entry> entries) {
		if (entries != null)
			list.addAll(entries);
	}
}

package unnamed;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/** The editor of a combo box of {@link Workspace} entries: shows an entry as its root folder, which can be typed over. */
public class ComboEditor extends BasicComboBoxEditor {

	@Override
	public void setItem(Object item) {
		super.setItem(item instanceof Workspace w ? w.getRoot2().toString() : item);
	}
}

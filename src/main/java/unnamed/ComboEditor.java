package unnamed;

import javax.swing.plaf.basic.BasicComboBoxEditor;

public class ComboEditor extends BasicComboBoxEditor {

	@Override
	public void setItem(Object item) {
		super.setItem(item instanceof Workspace w ? w.getRoot2().toString() : item);
	}
}

package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

public class EditorController {

	public void edit(Object element, Component owner) {
		if (element instanceof Entity entity) {
			String name = JOptionPane.showInputDialog(owner, null, entity.getName());
			if (name != null)
				entity.setName(name, true);
		} else if (element instanceof DefaultParent parent) {
			JOptionPane.showMessageDialog(owner, parent.describe());
		}
	}
}

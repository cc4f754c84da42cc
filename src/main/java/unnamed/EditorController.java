package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The controller that owns the editors of a project (event editors, node trees) and is named as
 * the sender of their changes.
 */
public class EditorController {

	/**
	 * Edits an element over {@code owner}: an entity's name is asked for and taken (with a change
	 * event); another element is shown by its description.
	 */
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

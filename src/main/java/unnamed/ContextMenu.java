package unnamed;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The context menu of a tree row: it names the element it was opened on and shows at the
 * pointer.
 */
public class ContextMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;
	private final Component invoker;
	private final Object target;
	private final int x;
	private final int y;

	public ContextMenu(Component invoker, Object target, int x, int y) {
		this.invoker = invoker;
		this.target = target;
		this.x = x;
		this.y = y;
		JMenuItem title = new JMenuItem(String.valueOf(target));
		title.setEnabled(false);
		add(title);
	}

	/** @return the element the menu was opened on */
	public Object getTarget() {
		return target;
	}

	/** Shows the menu at the point where it was opened. */
	public void open() {
		show(invoker, x, y);
	}
}

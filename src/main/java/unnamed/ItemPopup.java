package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ItemPopup {

	private final JPopupMenu menu = new JPopupMenu();
	private Component invoker;
	private Point location;

	public ItemPopup(Component invoker, List<?> items, Point location) {
		this.invoker = invoker;
		this.location = location;
		for (Object item : items) {
			menu.add((JMenuItem) item);
		}
	}

	public ItemPopup withInvoker(Component invoker) {
		this.invoker = invoker;
		return this;
	}

	public ItemPopup atLocation(Point location) {
		this.location = location;
		return this;
	}

	public void open() {
		menu.setInvoker(invoker);
		menu.setLocation(location.x, location.y);
		menu.setVisible(true);
	}
}

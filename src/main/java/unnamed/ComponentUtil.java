package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class ComponentUtil {

	private ComponentUtil() {
	}

	public static Border createDropBorder(Color color, String title) {
		return BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color, 2), title);
	}

	public static void setVisibleRecursively(Component component, boolean visible) {
		component.setVisible(visible);
		if (component instanceof Container container) {
			for (Component child : container.getComponents()) {
				setVisibleRecursively(child, visible);
			}
		}
	}
}

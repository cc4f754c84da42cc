package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/** Helpers for components: the border of a drop area and showing or hiding a whole tree. */
public final class ComponentUtil {

	private ComponentUtil() {
	}

	/** A border in the given colour, titled, that marks a component as a place to drop files. */
	public static Border createDropBorder(Color color, String title) {
		return BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color, 2), title);
	}

	/** Shows or hides the component and everything inside it. */
	public static void setVisibleRecursively(Component component, boolean visible) {
		component.setVisible(visible);
		if (component instanceof Container container) {
			for (Component child : container.getComponents()) {
				setVisibleRecursively(child, visible);
			}
		}
	}
}

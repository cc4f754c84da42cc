package unnamed;

import java.awt.Component;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

/** Helpers of the elements' view menus: the view a component belongs to, and the path entry of an element. */
public final class MenuSupport {

	private MenuSupport() {
	}

	/**
	 * The view the component lies in: the 3D view, the map (top view), a tree (group browser), an image view
	 * (point of view); UNKNOWN for any other or none.
	 */
	public static Style2 getView(Component component) {
		if (component == null)
			return Style2.UNKNOWN;
		if (in(component, Model3D.class))
			return Style2.VIEW3D;
		if (in(component, MapPanel.class))
			return Style2.TOP_VIEW;
		if (in(component, TreeHost.class) || in(component, javax.swing.JTree.class))
			return Style2.GROUP_BROWSER;
		if (in(component, ViewPanel.class))
			return Style2.POV;
		return Style2.UNKNOWN;
	}

	private static boolean in(Component component, Class<?> type) {
		return type.isInstance(component) || SwingUtilities.getAncestorOfClass(type, component) != null;
	}

	/** The submenu that copies the file path of a single element read from a file; null for any other. */
	public static ActionButton createPathItem(List<Event3> elements, Component component) {
		if (elements.size() != 1 || !(elements.get(0) instanceof Instance instance) || instance.getPath() == null)
			return null;
		Path path = instance.getPath();
		ActionButton button = MenuFactory.createSubmenu(new Translator(null, path.getFileName()), null);
		button.getEntries().add(new ActionItem(new Translator(null, path), null, () -> Clipboard2.copy(path)));
		return button;
	}
}

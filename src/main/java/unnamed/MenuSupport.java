package unnamed;

import java.awt.Component;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

public final class MenuSupport {

	private MenuSupport() {
	}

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

	public static ActionButton createPathItem(List<Event3> elements, Component component) {
		if (elements.size() != 1 || !(elements.get(0) instanceof Instance instance) || instance.getPath() == null)
			return null;
		Path path = instance.getPath();
		ActionButton button = MenuFactory.createSubmenu(new Translator(null, path.getFileName()), null);
		button.getEntries().add(new ActionItem(new Translator(null, path), null, () -> Clipboard2.copy(path)));
		return button;
	}
}

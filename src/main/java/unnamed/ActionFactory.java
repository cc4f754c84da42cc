package unnamed;

import java.awt.event.ActionListener;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

/**
 * Adds button actions to a dockable's action source.
 */
public final class ActionFactory {

	private ActionFactory() {
	}

	/**
	 * Adds a button with the translated text and the icon (of the icon folder, at the size) that
	 * runs the listener.
	 */
	public static SimpleButtonAction addButton(DefaultDockActionSource actions, String text, String icon, int size,
			ActionListener listener) {
		SimpleButtonAction button = new SimpleButtonAction();
		button.setText(Translator.translate(text));
		button.setIcon(IconLoader.load("", icon, size));
		button.addActionListener(listener);
		actions.add(button);
		return button;
	}

	public static SimpleButtonAction addAction(DefaultDockActionSource actions, String text, String icon, int size,
			ActionListener listener) {
		return addButton(actions, text, icon, size, listener);
	}
}

package unnamed;

import java.awt.event.ActionListener;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

public final class ActionFactory {

	private ActionFactory() {
	}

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

package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class IconPressListener extends MouseAdapter {

	private final PasswordPromptDialog dialog;
	private char echo;

	IconPressListener(PasswordPromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		echo = dialog.passwordField.getEchoChar();
		dialog.passwordField.setEchoChar((char) 0);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		dialog.passwordField.setEchoChar(echo);
	}
}

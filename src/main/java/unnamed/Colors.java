package unnamed;

import java.awt.Color;

/**
 * The colours that the windows share: the background of a focused input field and the
 * colour of highlighted labels and buttons.
 */
public final class Colors {
	public static final Color focusBackground = new Color(255, 255, 204);
	public static final Color highlight = new Color(51, 153, 255);

	private Colors() {
	}
}

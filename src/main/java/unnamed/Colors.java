package unnamed;

import java.awt.Color;

public final class Colors {
	public static final Color focusBackground = new Color(255, 255, 204);
	public static final Color highlight = new Color(51, 153, 255);

	private Colors() {
	}
}

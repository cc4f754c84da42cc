package unnamed;

import java.awt.Color;
import java.awt.Font;

public final class Colors2 {

	public static final Font selectedFont = new Font(Font.SANS_SERIF, Font.BOLD, 12);
	public static final Font normalFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
	public static final Font plainFont = normalFont;
	public static final Color textColor = Color.BLACK;
	public static final Color okColor = new Color(0, 128, 0);
	public static final Color SUCCESS = okColor;

	private Colors2() {
	}
}

package unnamed;

import java.awt.Color;
import java.awt.Font;

/** The fonts and colours of option buttons and status texts. */
public final class Colors2 {

	/** The font of a selected option. */
	public static final Font selectedFont = new Font(Font.SANS_SERIF, Font.BOLD, 12);
	/** The font of an option that is not selected. */
	public static final Font normalFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
	public static final Font plainFont = normalFont;
	/** The colour of ordinary status text. */
	public static final Color textColor = Color.BLACK;
	/** The colour of a value or message that is fine. */
	public static final Color okColor = new Color(0, 128, 0);
	public static final Color SUCCESS = okColor;

	private Colors2() {
	}
}

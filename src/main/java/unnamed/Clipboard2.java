package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/** The system clipboard. */
public final class Clipboard2 {
	private Clipboard2() {
	}

	/** Puts the value's text (a path, a file, a string) on the clipboard. */
	public static void copy(Object value) {
		StringSelection text = new StringSelection(String.valueOf(value));
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
	}
}

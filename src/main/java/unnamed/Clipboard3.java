package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import geometry2.Point3;

final class Clipboard3 {

	private Clipboard3() {
	}

	static void copy(String text) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
	}

	static void copy(Point3 point) {
		copy(NumberCheck.format(point));
	}
}

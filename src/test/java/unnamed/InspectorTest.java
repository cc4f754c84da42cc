package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

class InspectorTest {

	@Test
	void inspectingADivisionShowsAPreviewRowPerStep() {
		Division division = new Division("north", "1", "", 0L, null);
		new Contestant(division).setName("a");
		new Contestant(division).setName("b");
		new Inspector().inspectEntry(null, division);
		JDialog dialog = (JDialog) Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof JDialog d && d.isShowing() && "north".equals(d.getTitle())).findFirst().orElseThrow();
		Preview preview = Dialogs.find(dialog.getContentPane(), Preview.class).get(0);
		assertEquals(2 * PageView.ROW_HEIGHT, preview.getPreferredSize().height);
		dialog.dispose();
	}
}

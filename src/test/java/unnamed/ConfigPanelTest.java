package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** ConfigPanel: its main shows the panel in a frame, with the preset position in the coordinate field. */
class ConfigPanelTest {

	@Test
	void mainShowsThePanelWithThePresetPosition() throws Exception {
		ConfigPanel.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {
			for (Frame frame : Frame.getFrames()) {
				if (frame.isShowing() && !Dialogs.find(frame, ConfigPanel.class).isEmpty()) {
					CoordinateField field = Dialogs.find(frame, CoordinateField.class).get(0);
					assertEquals(500480.123, field.getValue().x);
					assertEquals(7000.678, field.getValue().z);
					((JFrame) frame).setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
					frame.dispose();
					return;
				}
			}
			throw new AssertionError("no frame shows a ConfigPanel");
		});
	}
}

package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** BaseFrame: the flags choose the panels; OK runs the hook and hides the frame. */
class BaseFrameTest {

	@Test
	void flagsChoosePanelsAndOkHidesTheFrame() throws Exception {
		int[] calls = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			BaseFrame bodyOnly = new BaseFrame("", BaseFrame.FLAG_BODY);
			bodyOnly.buildContent();
			assertEquals(1, bodyOnly.getContentPane().getComponentCount());
			BaseFrame frame = new BaseFrame("", (byte) (BaseFrame.FLAG_HEADER | BaseFrame.FLAG_BODY | BaseFrame.FLAG_BUTTONS)) {
				@Override
				protected void onOk() {
					calls[0]++;
				}
			};
			frame.buildContent();
			assertEquals(3, frame.getContentPane().getComponentCount());
			List<JButton> buttons = Dialogs.find(frame.getButtonPanel(), JButton.class);
			assertEquals(3, buttons.size());
			frame.setVisible(true);
			buttons.get(0).doClick();
			assertFalse(frame.isVisible());
			frame.dispose();
		});
		assertEquals(1, calls[0]);
	}
}

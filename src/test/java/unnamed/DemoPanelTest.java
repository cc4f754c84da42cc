package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import benchmark.ClUtil;

/** DemoPanel: the device picker lists the OpenCL devices and switches the renderer to the one chosen. */
class DemoPanelTest {

	@Test
	void choosingADeviceSelectsItAndOpensTheRendererOnIt() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			new AppContext2();
			ClUtil cl = ClUtil.getInstance();
			DemoPanel panel = new DemoPanel();
			JComboBox<?> combo = Dialogs.find(panel, JComboBox.class).get(0);
			assertEquals(cl.getDevices().size(), combo.getItemCount());
			combo.setSelectedIndex(combo.getItemCount() - 1);
			assertSame(cl.getDevices().get(combo.getItemCount() - 1), cl.getSelectedDevice());
			assertTrue(cl.isReady());
			// without a licensed edition no patch can be edited
			assertFalse(Dialogs.find(panel, JButton.class).stream().anyMatch(b -> b.isEnabled() && b.getParent() != combo));
		});
	}
}

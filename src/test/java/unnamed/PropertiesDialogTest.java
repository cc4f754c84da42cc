package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** AppLauncher2's and AppLauncher5's windows: the system properties sorted by name; the heap in use against its limit. */
class PropertiesDialogTest {

	@Test
	void propertiesSortedByName() {
		PropertiesDialog dialog = new PropertiesDialog(null, null, false);
		int rows = dialog.model.getRowCount();
		assertEquals(System.getProperties().stringPropertyNames().size(), rows);
		for (int i = 1; i < rows; i++)
			assertTrue(((String) dialog.model.getValueAt(i - 1, 0)).compareTo((String) dialog.model.getValueAt(i, 0)) < 0);
		dialog.dispose();
	}

	@Test
	void monitorShowsHeapAgainstLimit() {
		MonitorPanel monitor = new MonitorPanel(null);
		assertEquals(Runtime.getRuntime().maxMemory() >> 20, monitor.bar.getMaximum());
		assertTrue(monitor.bar.getString().endsWith(" / " + monitor.bar.getMaximum() + " MB"));
		monitor.dispose();
	}
}

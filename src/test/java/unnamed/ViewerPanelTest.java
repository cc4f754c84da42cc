package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

class ViewerPanelTest {

	@Test
	void showRestoresTheCameraInANewViewer() {
		AppContext2 context = new AppContext2();
		ComponentFrame frame = new ComponentFrame(context, null);
		ViewerPanel panel = new ViewerPanel(frame, "scans", "Scan view", 3, "viewer");
		Model3D first = panel.getViewer();
		first.getCamera().setDistance(7f);
		panel.show();
		assertNotSame(first, panel.getViewer());
		assertEquals(7f, panel.getViewer().getCamera().getDistance());
		assertEquals("Scan view", panel.getViewer().getDisplayName());
	}
}

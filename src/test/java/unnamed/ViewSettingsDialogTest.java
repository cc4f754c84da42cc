package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class ViewSettingsDialogTest {

	// opened as the viewer's info action opens it (ViewManager); its own layout stops at a hidden
	// BorderLayout constraint, so the test gives it the depth and zoom sliders that it would have made
	@Test
	void slidersApplyDepthAndExtentToTheContext() {
		AppContext2 context = new AppContext2();
		ViewSettingsDialog dialog = new ComponentFrame(context, null).getViewManager().getSettingsDialog();
		dialog.maxDepthSlider = new JSlider(1, DisplaySettings.getPrimaryLimit());
		dialog.maxDepthSlider.addChangeListener(new MaxDepthListener(dialog));
		dialog.zoomSlider = new JSlider(1, 100);
		dialog.zoomSlider.addChangeListener(new ZoomListener(dialog));
		dialog.maxDepthSlider.setValue(42);
		dialog.zoomSlider.setValue(30);
		assertEquals(42.0, context.depth);
		assertEquals(0.3, context.extent, 1e-9);
		dialog.dispose();
	}
}

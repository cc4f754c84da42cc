package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/** A workspace's settings become a tab of fields; a single tab is unwrapped again. */
class TabbedPanelBuilderTest {

	@Test
	void settingsTabAndCollapse() {
		JPanel container = new JPanel();
		TabbedPanelBuilder builder = new TabbedPanelBuilder(container);
		PropertyMap settings = new PropertyMap();
		settings.put("width", "12");
		settings.put("height", "7");
		JPanel fields = builder.buildPanel(new Workspace("ws", null), settings, new Utils());
		JTabbedPane tabs = (JTabbedPane) builder.getActiveComponent();
		assertEquals("ws", tabs.getTitleAt(0));
		assertEquals(4, fields.getComponentCount());
		builder.collapseTabs();
		assertSame(fields, container.getComponent(0));
	}
}

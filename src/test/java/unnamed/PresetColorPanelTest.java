package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

class PresetColorPanelTest {

	@Test
	void choosingAPresetSetsTheStyle() {
		AppContext2 context = new AppContext2();
		PresetColorPanel panel = new PresetColorPanel(new ComponentFrame(context, null));
		JComboBox<?> combo = find(panel);
		combo.setSelectedIndex(2);
		assertEquals(25.0, context.getSize());
		assertEquals(0.6f, context.getOpacity(), 1e-6);
		assertTrue(context.isChecked());
	}

	private static JComboBox<?> find(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JComboBox<?> combo)
				return combo;
			if (c instanceof Container inner && find(inner) != null)
				return find(inner);
		}
		return null;
	}
}

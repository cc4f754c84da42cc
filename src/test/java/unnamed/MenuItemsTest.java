package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;

import org.junit.jupiter.api.Test;

class MenuItemsTest {

	private static JMenu openOn(Object target) {
		if (Session3.getInstance() == null)
			new Session3();
		ContextMenu menu = new ContextMenu(new JLabel(), target, 0, 0);
		return (JMenu) menu.getComponent(1);
	}

	@Test
	void aGroupsSubmenuDrawsUndrawsAndAppliesIt() {
		Session2 session = new Session2();
		Instance group = new Instance(null);
		group.setName("walls", false);
		JMenu sub = openOn(group);
		assertEquals("walls", sub.getText());
		sub.getItem(0).doClick();
		assertEquals(Boolean.TRUE, group.getProperty(DrawState.DRAWN.name()));
		sub.getItem(1).doClick();
		assertEquals(Boolean.FALSE, group.getProperty(DrawState.DRAWN.name()));
		sub.getItem(5).doClick();
		assertEquals(Boolean.FALSE, group.getProperty(DrawState.DRAWN_IN_MAP.name()));
		sub.getItem(2).doClick();
		assertSame(group, session.getTarget());
	}

	@Test
	void aVisibilityPresetRestoresTheGroupsVisibility() {
		new Session2();
		Instance group = new Instance(null);
		group.addEvent(new ClickEvent("pillar", null));
		group.setVisibility(true, false, null, true, false, false);
		openOn(group).getItem(8).doClick();
		assertEquals(Boolean.TRUE, group.visibleInEditor());
		assertEquals(Boolean.FALSE, group.visibleInMap());
		assertEquals(null, group.visibleInReport());
	}

	@Test
	void anElementsSubmenuEndsWithTheHeaderCheckThatTurnsOver() {
		new Session2();
		JMenu sub = openOn(new ClickEvent("pillar", null));
		JCheckBoxMenuItem check = (JCheckBoxMenuItem) sub.getItem(sub.getItemCount() - 1);
		assertTrue(check.isSelected());
		check.doClick();
		assertFalse(ValueUtil.getValue());
	}
}

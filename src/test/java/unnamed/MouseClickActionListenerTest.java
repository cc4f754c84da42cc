package unnamed;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JMenu;

import org.junit.jupiter.api.Test;

class MouseClickActionListenerTest {

	@Test
	void aClickOnAGroupsSubmenuCaptionRunsItsSelectedEntry() {
		if (Session3.getInstance() == null)
			new Session3();
		Session2 session = new Session2();
		Instance group = new Instance(null);
		group.setName("walls", false);
		JMenu sub = (JMenu) new ContextMenu(new JLabel(), group, 0, 0).getComponent(1);
		for (java.awt.event.MouseListener l : sub.getMouseListeners())
			l.mouseClicked(new MouseEvent(sub, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
		assertSame(group, session.getTarget());
	}
}

package unnamed;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JFrame;

class HostWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	final AnchorComponent anchor;
	final AutoHidePopupMenu menu;

	HostWindow(String title) {
		super(title);
		anchor = new AnchorComponent(title);
		menu = new AutoHidePopupMenu(this, anchor);
		Toolkit.getDefaultToolkit().addAWTEventListener(menu, AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
		anchor.addActionListener(e -> menu.show(anchor, 0, anchor.getHeight()));
		add(anchor, BorderLayout.NORTH);
	}
}

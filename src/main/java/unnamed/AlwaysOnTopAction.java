package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AlwaysOnTopAction extends AbstractAction {
	final MainFrame owner;
	final MainFrame4 frame;
	final MainFrame2 boardFrame;

	AlwaysOnTopAction(MainFrame owner, String name) {
		super(name);
		this.owner = owner;
		this.frame = null;
		this.boardFrame = null;
	}

	AlwaysOnTopAction(MainFrame4 frame, String name, java.awt.Component component) {
		super(name);
		this.owner = null;
		this.frame = frame;
		this.boardFrame = null;
	}

	AlwaysOnTopAction(MainFrame2 frame, String name) {
		super(name);
		this.owner = null;
		this.frame = null;
		this.boardFrame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (frame != null) {
			frame.setAlwaysOnTop(!frame.isAlwaysOnTop());
			frame.alwaysOnTopButton.setSelected(frame.isAlwaysOnTop());
			return;
		}
		if (boardFrame != null) {
			boardFrame.setAlwaysOnTop(!boardFrame.isAlwaysOnTop());
			boardFrame.alwaysOnTopButton.setSelected(boardFrame.isAlwaysOnTop());
			return;
		}
		MainFrame.alwaysOnTop = !MainFrame.alwaysOnTop;
		owner.get().setAlwaysOnTop(MainFrame.alwaysOnTop);
		owner.alwaysOnTopButton.setSelected(MainFrame.alwaysOnTop);
	}
}

package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays the status panel's rows out afresh when the panel is resized. */
class ResizeListener2 extends ComponentAdapter {

	final StatusPanel owner;

	ResizeListener2(StatusPanel owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.rebuild();
	}
}

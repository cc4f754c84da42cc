package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentVisibilityListener extends ComponentAdapter {

	final RecordingDialog owner;

	ComponentVisibilityListener(RecordingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		owner.reset();
	}
}

package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Resets a recording dialog when it is hidden: a recording under way is finished. */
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

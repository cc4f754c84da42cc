package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FrameWindowListener extends WindowAdapter {
	private final DuplicateFinderFrame2 owner;

	public FrameWindowListener(DuplicateFinderFrame2 owner) {
		this.owner = owner;
	}

	@Override
	public void windowOpened(WindowEvent event) {
		owner.updateButtonStates();
	}
}

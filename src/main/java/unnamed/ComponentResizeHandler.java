package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentResizeHandler extends ComponentAdapter {

	final ImportDialog2 owner;

	ComponentResizeHandler(ImportDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.getController().table.revalidate();
	}
}

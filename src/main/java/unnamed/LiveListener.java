package unnamed;

import java.util.Set;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

public class LiveListener implements SelectableDockActionListener {

	private final DockablePanel owner;

	public LiveListener(DockablePanel owner) {
		this.owner = owner;
	}

	@Override
	public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
		if (!owner.updating) {
			owner.setLive(action.isSelected(owner));
		}
	}
}

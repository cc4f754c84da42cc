package unnamed;

import java.awt.event.MouseEvent;
import java.util.function.Consumer;

/**
 * The event details window of a record history window (hidden until revealed): the member's time
 * entries; a double click on its table passes the member's scene object, when it is a parent, to
 * the owner's editor callback.
 */
class EventDialog extends TimesheetDialog {

	final RecordHistoryPanel owner;
	final Consumer<DefaultParent> callback;

	EventDialog(final RecordHistoryPanel owner, final String title, final MainFrame4 context, final Contestant timesheet,
			final Consumer<DefaultParent> callback) {
		super(title, context, timesheet);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		if (e.getClickCount() == 2 && timesheet != null && timesheet.getSceneObject() instanceof DefaultParent parent)
			callback.accept(parent);
	}
}

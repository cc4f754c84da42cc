package unnamed;

import java.awt.event.MouseEvent;
import java.util.function.Consumer;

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

package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Consumer;

class DetailAction implements ActionListener {

	final RecordHistoryPanel owner;
	final Consumer<DefaultParent> callback;
	final DefaultParent target;

	DetailAction(final RecordHistoryPanel owner, final Consumer<DefaultParent> callback, final DefaultParent target) {
		this.owner = owner;
		this.callback = callback;
		this.target = target;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		callback.accept(target);
	}
}

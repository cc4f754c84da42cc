package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Consumer;

class EditAction implements ActionListener {

	final RecordHistoryPanel owner;
	final Consumer<DefaultParent> callback;

	EditAction(final RecordHistoryPanel owner, final Consumer<DefaultParent> callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (owner.methodsByName.get((String) owner.methodCombo.getSelectedItem()) instanceof DefaultParent parent)
			callback.accept(parent);
	}
}

package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ValueChangeHandler implements ActionListener {

	private final PropertySection owner;
	private final String command;
	private final Element2 element;

	public ValueChangeHandler(PropertySection owner, String command, Element2 element) {
		this.owner = owner;
		this.command = command;
		this.element = element;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Log.LOGGER.info(command + owner.describe(element));
	}
}

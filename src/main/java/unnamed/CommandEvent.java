package unnamed;

import java.awt.event.ActionEvent;

/** An action event fired in code (not by a component), with the object that issued the command. */
public class CommandEvent extends ActionEvent {

	private static final long serialVersionUID = 1L;

	/** The object that issued the command. */
	final transient Object origin;

	public CommandEvent(Object source, Object origin, int id, String command) {
		super(source, id, command);
		this.origin = origin;
	}
}

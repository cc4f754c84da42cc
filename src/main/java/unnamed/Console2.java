package unnamed;

import java.awt.event.ActionListener;

/** The console of a session's jobs: the notifier's cards of progress and messages. */
public class Console2 extends Notifier {

	/** Same as {@link #create}: a card with a title, a message and the button's text and action. */
	public MessagePanel createMessage(String title, String message, String action, ActionListener listener) {
		return create(title, message, action, listener);
	}

	/** Shows a job's progress control (as a card, when it is one). */
	public void show(Control progress) {
		if (progress instanceof MessagePanel card)
			show(card);
	}
}

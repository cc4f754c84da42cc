package unnamed;

import java.awt.event.ActionListener;

public class Console2 extends Notifier {

	public MessagePanel createMessage(String title, String message, String action, ActionListener listener) {
		return create(title, message, action, listener);
	}

	public void show(Control progress) {
		if (progress instanceof MessagePanel card)
			show(card);
	}
}

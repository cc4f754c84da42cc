package unnamed;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Notifier {

	private final List<MessagePanel> shown = new ArrayList<>();
	private final Map<MessagePanel, ActionListener> actions = new LinkedHashMap<>();

	public MessagePanel create(String title, String message, String action, ActionListener listener) {
		BasicWidget card = new BasicWidget(false, message, title);
		card.setDetails(action, message);
		actions.put(card, listener);
		return card;
	}

	public MessagePanel createProgress(String title, float progress) {
		BasicWidget card = new BasicWidget(false, title);
		card.setProgress(progress);
		return card;
	}

	public void show(MessagePanel card) {
		if (!shown.contains(card))
			shown.add(card);
		card.display();
	}

	public void refresh(MessagePanel card, boolean relayout) {
		if (relayout)
			card.refresh();
		show(card);
	}

	public void replace(MessagePanel old, MessagePanel card) {
		int index = shown.indexOf(old);
		if (index < 0)
			shown.add(card);
		else
			shown.set(index, card);
	}

	public ActionListener getAction(MessagePanel card) {
		return actions.get(card);
	}
}

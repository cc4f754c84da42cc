package unnamed;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The notifications of a session: message cards (with the action of their button) made and shown
 * in order; a card can be shown again or replaced.
 */
public class Notifier {

	private final List<MessagePanel> shown = new ArrayList<>();
	private final Map<MessagePanel, ActionListener> actions = new LinkedHashMap<>();

	/** A card with its title, message and the text and action of its button. */
	public MessagePanel create(String title, String message, String action, ActionListener listener) {
		BasicWidget card = new BasicWidget(false, message, title);
		card.setDetails(action, message);
		actions.put(card, listener);
		return card;
	}

	/** A card that shows the progress of a job (0 to 100). */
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

	/** Shows the card again; @param relayout whether it is laid out again (refreshed) */
	public void refresh(MessagePanel card, boolean relayout) {
		if (relayout)
			card.refresh();
		show(card);
	}

	/** Shows the new card in the place of the old one. */
	public void replace(MessagePanel old, MessagePanel card) {
		int index = shown.indexOf(old);
		if (index < 0)
			shown.add(card);
		else
			shown.set(index, card);
	}

	/** The cards shown, in order. */
	public List<MessagePanel> getShown() {
		return shown;
	}

	/** The action of the card's button (null: none). */
	public ActionListener getAction(MessagePanel card) {
		return actions.get(card);
	}
}

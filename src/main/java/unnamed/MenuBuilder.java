package unnamed;

import java.util.List;

/** Adds the selection entries of an element to a context menu. */
public final class MenuBuilder {

	private MenuBuilder() {
	}

	/**
	 * Adds the entry that makes the element the session's target (marked when selected); there is none
	 * without a session.
	 */
	public static void addItems(Event3 element, boolean selected, List<Entry> items) {
		Session2 session = Session2.getCurrent();
		if (session != null)
			items.add(new ActionItem(new Translator(null, element.getName()), selected, null, () -> session.remember(element)));
	}

	/** Adds the entry that selects the board alone (marked when selected); there is none without a session. */
	public static void addItems(Board board, boolean selected, List<Entry> items) {
		Session2 session = Session2.getCurrent();
		if (session != null)
			items.add(new ActionItem(new Translator(null, board.getName()), selected, null, () -> session.select(board)));
	}
}

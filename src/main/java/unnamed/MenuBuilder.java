package unnamed;

import java.util.List;

public final class MenuBuilder {

	private MenuBuilder() {
	}

	public static void addItems(Event3 element, boolean selected, List<Entry> items) {
		Session2 session = Session2.getCurrent();
		if (session != null)
			items.add(new ActionItem(new Translator(null, element.getName()), selected, null, () -> session.remember(element)));
	}

	public static void addItems(Board board, boolean selected, List<Entry> items) {
		Session2 session = Session2.getCurrent();
		if (session != null)
			items.add(new ActionItem(new Translator(null, board.getName()), selected, null, () -> session.select(board)));
	}
}

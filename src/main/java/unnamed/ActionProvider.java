package unnamed;

import java.util.List;

/** Gives the entries of an item's context menu. */
public interface ActionProvider {

	/** @return the menu's entries, built in the given context */
	List<Entry> buildActions(ActionContext context);
}

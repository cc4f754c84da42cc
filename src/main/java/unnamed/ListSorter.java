package unnamed;

import java.util.Comparator;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/** Sorts lists shown to the user. */
public final class ListSorter {

	private ListSorter() {
	}

	/** Sorts the filters by their descriptions, ignoring case; a null list is left alone. */
	public static void sort(List<ExtensionFilter> filters) {
		if (filters != null)
			filters.sort(Comparator.comparing(ExtensionFilter::getDescription, String.CASE_INSENSITIVE_ORDER));
	}
}

package unnamed;

import java.util.Collection;

/** Checks on collections. */
public final class CollectionChecks {

	private CollectionChecks() {
	}

	/** Whether the collection is null or has no elements. */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}

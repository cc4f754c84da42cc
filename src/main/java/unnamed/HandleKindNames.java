package unnamed;

import java.util.Locale;

/** The names of the handle states as they appear in appearance keys. */
public final class HandleKindNames {

	private HandleKindNames() {
	}

	/** The state's name in lower case; "" for none. */
	public static String nameOf(HandleKind kind) {
		return kind == null ? "" : kind.name().toLowerCase(Locale.ROOT);
	}
}

package unnamed;

import java.util.Locale;

public final class HandleKindNames {

	private HandleKindNames() {
	}

	public static String nameOf(HandleKind kind) {
		return kind == null ? "" : kind.name().toLowerCase(Locale.ROOT);
	}
}

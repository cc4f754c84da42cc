package unnamed;

import java.awt.Dimension;

/** Shared component sizes (only the member that the message cards use is written here). */
public class Sizes {

	/** The largest size a message text may grow to. */
	public static final Dimension MAX_SIZE = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
}

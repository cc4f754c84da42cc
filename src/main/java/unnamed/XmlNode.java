package unnamed;

import java.util.regex.Pattern;

/** A node of a loaded structure; {@link #pattern} is the name pattern that commands set and loads match. */
public class XmlNode {
	/** Matches the labels and path parts that name a range. */
	public static Pattern pattern = Pattern.compile(".*");
}

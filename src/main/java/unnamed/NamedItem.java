package unnamed;

/** An action on a watched file's entry: subscribe to it, update it, or ignore it. */
public enum NamedItem {
	SUBSCRIBE, UPDATE, IGNORE
}

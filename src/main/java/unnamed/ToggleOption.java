package unnamed;

/** Options of an element that are on or off. */
public enum ToggleOption implements OptionKey {
	SHARE, TRANPARENCY, PROPAGATE
}

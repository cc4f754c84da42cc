package unnamed;

public enum ToggleOption implements OptionKey {
	SHARE, TRANPARENCY, PROPAGATE
}

package unnamed;

public enum DisplayOption implements OptionKey {
	COLOR, DRAWN, DRAWN_IN_MAP, DRAWN_IN_3D
}

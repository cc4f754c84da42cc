package unnamed;

/** The display options of an element: its colour and where it is drawn. */
public enum DisplayOption implements OptionKey {
	COLOR, DRAWN, DRAWN_IN_MAP, DRAWN_IN_3D
}

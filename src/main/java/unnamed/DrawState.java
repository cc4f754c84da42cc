package unnamed;

/** Where an element is drawn: in the editor, in the map, in the 3D view (the draw menus set each on or off). */
public enum DrawState {
	DRAWN, DRAWN_IN_MAP, DRAWN_IN_3D
}

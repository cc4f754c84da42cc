package unnamed;

public enum DrawState {
	DRAWN, DRAWN_IN_MAP, DRAWN_IN_3D
}

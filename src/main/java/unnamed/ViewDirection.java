package unnamed;

/** The direction a 3-D view looks from. */
public enum ViewDirection {
	TOP
}

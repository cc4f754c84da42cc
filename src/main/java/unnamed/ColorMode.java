package unnamed;

/** How a panel colours its points: in gray or in colour. */
public enum ColorMode {
	GRAY, COLOR
}

package unnamed;

/**
 * Passes the mouse events of PlanetTableFrame's table on to it (see {@link TableMouseListener2}).
 */
class ClickHandler2 extends TableMouseListener2 {

	ClickHandler2(final PlanetTableFrame owner) {
		super(owner);
	}
}

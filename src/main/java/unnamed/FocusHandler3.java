package unnamed;

/**
 * Repaints its owner window when the window gains the focus (see {@link FocusHandler2}).
 */
class FocusHandler3 extends FocusHandler2 {

	FocusHandler3(final PlanetTableFrame owner, final Project2 project) {
		super(owner, project);
	}
}

package unnamed;

class FocusHandler3 extends FocusHandler2 {

	FocusHandler3(final PlanetTableFrame owner, final Project2 project) {
		super(owner, project);
	}
}

package unnamed;

class ClickHandler2 extends TableMouseListener2 {

	ClickHandler2(final PlanetTableFrame owner) {
		super(owner);
	}
}

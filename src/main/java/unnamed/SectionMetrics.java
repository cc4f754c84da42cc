package unnamed;

/** The measures of a section view: the length unit it shows (index in the unit choice: 0 metre, 1 centimetre). */
public class SectionMetrics {

	private int unitIndex;

	public int getUnitIndex() {
		return unitIndex;
	}

	public void setUnitIndex(int unitIndex) {
		this.unitIndex = unitIndex;
	}
}

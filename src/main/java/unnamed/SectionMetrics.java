package unnamed;

public class SectionMetrics {

	private int unitIndex;

	public int getUnitIndex() {
		return unitIndex;
	}

	public void setUnitIndex(int unitIndex) {
		this.unitIndex = unitIndex;
	}
}

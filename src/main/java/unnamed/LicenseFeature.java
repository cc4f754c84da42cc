package unnamed;

public class LicenseFeature {

	private final String name;
	private final int count;

	public LicenseFeature(String name, int count) {
		this.name = name;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}
}

package unnamed;

public class Flag {

	private volatile boolean value;

	public void set(boolean value) {
		this.value = value;
	}

	public boolean get() {
		return value;
	}
}

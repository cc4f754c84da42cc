package unnamed;

public class Overlay {

	private boolean active;
	private boolean shown;
	private float fraction;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public float getFraction() {
		return fraction;
	}
}

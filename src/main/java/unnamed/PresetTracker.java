package unnamed;

public class PresetTracker {

	private Preset current;

	public void track(Preset preset) {
		current = preset;
	}

	Preset current() {
		return current;
	}
}

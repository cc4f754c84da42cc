package unnamed;

class StateHolder {

	final ViewSettingsDialog owner;
	Boolean value;

	StateHolder(ViewSettingsDialog owner) {
		this.owner = owner;
	}
}

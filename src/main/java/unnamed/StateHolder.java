package unnamed;

/** The display state chosen in the dialog's advanced panel: true for the colour display, false for gray, null while not chosen. */
class StateHolder {

	final ViewSettingsDialog owner;
	Boolean value;

	StateHolder(ViewSettingsDialog owner) {
		this.owner = owner;
	}
}

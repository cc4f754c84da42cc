package unnamed;

public enum Feature {
	DebugMode(false), SafeMode(false), TOUCH_SCREEN(false), DEMOL_VIEW(false), RFTAG(false), MSCREATOR_SCAN(false),
	DEMOL_EDIT(true), PLATINE_DETECTION(true), MY4D_EXTENDED(true), CloudSegmentation(true), VolumeObjectCreation(true),
	ExportFormat_STEP(true);

	private final boolean advanced;

	Feature(boolean advanced) {
		this.advanced = advanced;
	}

	public boolean isAdvanced() {
		return advanced;
	}

	public boolean isDefault() {
		return !advanced;
	}

	public boolean isLicensed() {
		return advanced ? EditionGuard.isAdvanced() : EditionGuard.isFull();
	}

	public boolean isEnabled() {
		return isLicensed();
	}

	public String label() {
		return Messages.get(name());
	}

	public String title() {
		return label();
	}

	public String description() {
		return (advanced ? EdfType.EDFAVANCEE : EdfType.EDFSTANDARD).label();
	}
}

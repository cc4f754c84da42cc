package unnamed;

/**
 * The licensed features of the application. A feature is on only when a valid licence's edition
 * grants it ({@link EditionGuard}): the default features come with every full edition, the
 * advanced ones only with an advanced edition. The licence stand-in validates no licence, so no
 * feature is ever on.
 */
public enum Feature {
	DebugMode(false), SafeMode(false), TOUCH_SCREEN(false), DEMOL_VIEW(false), RFTAG(false), MSCREATOR_SCAN(false),
	DEMOL_EDIT(true), PLATINE_DETECTION(true), MY4D_EXTENDED(true), CloudSegmentation(true), VolumeObjectCreation(true),
	ExportFormat_STEP(true);

	private final boolean advanced;

	Feature(boolean advanced) {
		this.advanced = advanced;
	}

	/** True for a feature that only an advanced edition grants. */
	public boolean isAdvanced() {
		return advanced;
	}

	/** True for a feature that every full edition grants. */
	public boolean isDefault() {
		return !advanced;
	}

	/** Whether the running licence grants the feature. */
	public boolean isLicensed() {
		return advanced ? EditionGuard.isAdvanced() : EditionGuard.isFull();
	}

	/** Whether the feature is on: only when the licence grants it. */
	public boolean isEnabled() {
		return isLicensed();
	}

	/** The translated name of the feature. */
	public String label() {
		return Messages.get(name());
	}

	/** The feature's title in the feature table. */
	public String title() {
		return label();
	}

	/** The feature's description: the edition that grants it. */
	public String description() {
		return (advanced ? EdfType.EDFAVANCEE : EdfType.EDFSTANDARD).label();
	}
}

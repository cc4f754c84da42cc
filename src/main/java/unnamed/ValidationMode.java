package unnamed;

/** How documents are validated: not at all, on request, or always before they are taken. */
public enum ValidationMode {
	DEFAULT, VALIDATION, MANDATORYVALIDATION;

	/** Whether documents go through validation (every mode but the default). */
	public boolean isActive() {
		return this != DEFAULT;
	}
}

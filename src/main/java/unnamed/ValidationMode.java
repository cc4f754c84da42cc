package unnamed;

public enum ValidationMode {
	DEFAULT, VALIDATION, MANDATORYVALIDATION;

	public boolean isActive() {
		return this != DEFAULT;
	}
}

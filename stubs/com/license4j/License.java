/*
 * Stand-in for the licence library com.license4j (not served by any registry).
 * It reads a licence file but never validates one: every licence it returns is
 * LICENSE_INVALID, and activation always refuses.
 */
package com.license4j;

import java.util.Date;

public final class License {

	private final String licenseString;

	License(String licenseString) {
		this.licenseString = licenseString;
	}

	public String getLicenseString() {
		return licenseString;
	}

	public LicenseText getLicenseText() {
		return null;
	}

	public ValidationStatus getValidationStatus() {
		return ValidationStatus.LICENSE_INVALID;
	}

	public ActivationStatus getActivationStatus() {
		return ActivationStatus.ACTIVATION_REQUIRED;
	}

	public boolean isActivationRequired() {
		return true;
	}

	public boolean isActivationCompleted() {
		return false;
	}

	public int getLicenseActivationDaysRemaining(Date date) {
		return 0;
	}
}

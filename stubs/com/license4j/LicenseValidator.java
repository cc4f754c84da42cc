/*
 * Stand-in for the licence library com.license4j (not served by any registry).
 * It reads a licence file but never validates one: every licence it returns is
 * LICENSE_INVALID, and activation always refuses.
 */
package com.license4j;

/** Validation and activation; the stand-in refuses both and contacts no server. */
public final class LicenseValidator {

	private LicenseValidator() {
	}

	/** Reads a licence text; the licence returned is never valid. */
	public static License validate(String licenseString) {
		return new License(licenseString);
	}

	/** Asks the licence server to activate; the stand-in has no server and refuses. */
	public static License autoActivate(License license) {
		return new License(license.getLicenseString());
	}
}

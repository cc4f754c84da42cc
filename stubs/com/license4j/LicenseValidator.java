/*
 * Stand-in for the licence library com.license4j (not served by any registry).
 * It reads a licence file but never validates one: every licence it returns is
 * LICENSE_INVALID, and activation always refuses.
 */
package com.license4j;

public final class LicenseValidator {

	private LicenseValidator() {
	}

	public static License validate(String licenseString) {
		return new License(licenseString);
	}

	public static License autoActivate(License license) {
		return new License(license.getLicenseString());
	}
}

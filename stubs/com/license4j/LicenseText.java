/*
 * Stand-in for the licence library com.license4j (not served by any registry).
 * It reads a licence file but never validates one: every licence it returns is
 * LICENSE_INVALID, and activation always refuses.
 */
package com.license4j;

import java.util.Date;

public final class LicenseText {

	private LicenseText() {
	}

	public String getUserFullName() {
		return null;
	}

	public String getUserEMail() {
		return null;
	}

	public String getUserCompany() {
		return null;
	}

	public Date getLicenseExpireDate() {
		return null;
	}

	public Long getLicenseGenerationDateTime() {
		return null;
	}

	public String getCustomField(String name) {
		return null;
	}

	public long getLicenseID() {
		return 0;
	}
}

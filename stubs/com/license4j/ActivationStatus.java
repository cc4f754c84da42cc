/*
 * Stand-in for the licence library com.license4j (not served by any registry).
 * It reads a licence file but never validates one: every licence it returns is
 * LICENSE_INVALID, and activation always refuses.
 */
package com.license4j;

public enum ActivationStatus {
	ACTIVATION_REQUIRED,
	ACTIVATION_COMPLETED,
	ACTIVATION_NOT_REQUIRED
}

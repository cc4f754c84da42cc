/*
 * Stand-in for the licence library com.license4j (not served by any registry).
 * It reads a licence file but never validates one: every licence it returns is
 * LICENSE_INVALID, and activation always refuses.
 */
package com.license4j;

/** Result of checking a licence; the stand-in only ever gives LICENSE_INVALID. */
public enum ValidationStatus {
	LICENSE_VALID,
	LICENSE_INVALID,
	LICENSE_EXPIRED,
	LICENSE_MAINTENANCE_EXPIRED
}

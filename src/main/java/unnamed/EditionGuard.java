package unnamed;

import com.license4j.License;
import com.license4j.ValidationStatus;

/**
 * The edition of the running program, set from the licence ({@link LicenseManager}). It grants
 * an edition only while the installed licence is valid; the licence stand-in validates none, so
 * the program stays read-only.
 */
public final class EditionGuard {

	private static EdfType edition = EdfType.UNDEFINED;

	private EditionGuard() {
	}

	/** The edition named by the licence. */
	public static EdfType getEdition() {
		return edition;
	}

	/** Sets the edition named by the licence. */
	public static void setEdition(EdfType type) {
		edition = type == null ? EdfType.UNDEFINED : type;
	}

	/** True when the edition is the licensed one of the running program. */
	public static boolean check(EdfType type) {
		return type != null && type == edition && !isReadOnly();
	}

	/** True when no valid licence grants an edition. */
	public static boolean isReadOnly() {
		License installed = LicenseReader.getInstalled();
		return !EdfType.isLicensed(edition) || installed == null
				|| installed.getValidationStatus() != ValidationStatus.LICENSE_VALID;
	}

	/** True for a licensed edition other than the discovery one. */
	public static boolean isFull() {
		return !isReadOnly() && edition != EdfType.DISCOVERPLUS;
	}

	/** True for a licensed advanced edition. */
	public static boolean isAdvanced() {
		return !isReadOnly() && (edition == EdfType.EDFAVANCEE || edition == EdfType.EXPERT);
	}

	/** True when the edition grants less than the full program. */
	public static boolean isRestricted() {
		return !isFull();
	}
}

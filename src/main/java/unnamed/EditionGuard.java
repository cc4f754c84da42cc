package unnamed;

import com.license4j.License;
import com.license4j.ValidationStatus;

public final class EditionGuard {

	private static EdfType edition = EdfType.UNDEFINED;

	private EditionGuard() {
	}

	public static EdfType getEdition() {
		return edition;
	}

	public static void setEdition(EdfType type) {
		edition = type == null ? EdfType.UNDEFINED : type;
	}

	public static boolean check(EdfType type) {
		return type != null && type == edition && !isReadOnly();
	}

	public static boolean isReadOnly() {
		License installed = LicenseReader.getInstalled();
		return !EdfType.isLicensed(edition) || installed == null
				|| installed.getValidationStatus() != ValidationStatus.LICENSE_VALID;
	}

	public static boolean isFull() {
		return !isReadOnly() && edition != EdfType.DISCOVERPLUS;
	}

	public static boolean isAdvanced() {
		return !isReadOnly() && (edition == EdfType.EDFAVANCEE || edition == EdfType.EXPERT);
	}

	public static boolean isRestricted() {
		return !isFull();
	}
}

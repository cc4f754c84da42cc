package unnamed;

import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Reads a licence text for a product through the licence library and keeps the licence
 * installed for the running program. Edition and custom fields come only from a validated
 * licence's signed text.
 */
public class LicenseReader {

	/** Public key that licence signatures are checked against; none is held in this tree. */
	public static final String verificationKey = null;

	private static final Set<License> validated = Collections.newSetFromMap(new WeakHashMap<>());
	private static License installed;

	private final String text;
	private final int format;
	private final String publicKey;
	private final ProductType product;

	public LicenseReader(String text, ProductType product) {
		this(text, 0, verificationKey, product);
	}

	public LicenseReader(String text, int format, String publicKey, ProductType product) {
		this.text = text;
		this.format = format;
		this.publicKey = publicKey;
		this.product = product;
	}

	/** Reads and checks the licence text. */
	public License read() {
		License license = LicenseValidator.validate(text);
		setValidated(license, license.getValidationStatus() == ValidationStatus.LICENSE_VALID);
		return license;
	}

	/** Reads the licence text and, if asked, activates it online. */
	public License readLicense(boolean activate) {
		License license = read();
		return activate ? LicenseValidator.autoActivate(license) : license;
	}

	/** The edition that a licence's signed text grants; null without one. */
	public static EdfType editionOf(License license) {
		String code = readField(license, EdfType.class.getSimpleName());
		return code == null ? null : EdfType.fromHeader(code);
	}

	/** A custom field of a licence; null unless the licence was validated and carries a signed text. */
	public static String readField(License license, String name) {
		if (license == null || !validated.contains(license) || license.getLicenseText() == null) {
			return null;
		}
		return license.getLicenseText().getCustomField(name);
	}

	/** Marks a licence as checked (or not) by this reader. */
	public static void setValidated(License license, boolean value) {
		if (license == null) {
			return;
		}
		if (value) {
			validated.add(license);
		} else {
			validated.remove(license);
		}
	}

	/** Installs the licence for the running program, activating it first if asked. */
	public static void install(License license, boolean activate) {
		installed = activate && license.isActivationRequired() ? LicenseValidator.autoActivate(license) : license;
	}

	/** The licence installed for the running program, or null. */
	public static License getInstalled() {
		return installed;
	}
}

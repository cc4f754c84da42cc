package unnamed;

import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LicenseReader {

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

	public License read() {
		License license = LicenseValidator.validate(text);
		setValidated(license, license.getValidationStatus() == ValidationStatus.LICENSE_VALID);
		return license;
	}

	public License readLicense(boolean activate) {
		License license = read();
		return activate ? LicenseValidator.autoActivate(license) : license;
	}

	public static EdfType editionOf(License license) {
		String code = readField(license, EdfType.class.getSimpleName());
		return code == null ? null : EdfType.fromHeader(code);
	}

	public static String readField(License license, String name) {
		if (license == null || !validated.contains(license) || license.getLicenseText() == null) {
			return null;
		}
		return license.getLicenseText().getCustomField(name);
	}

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

	public static void install(License license, boolean activate) {
		installed = activate && license.isActivationRequired() ? LicenseValidator.autoActivate(license) : license;
	}

	public static License getInstalled() {
		return installed;
	}
}

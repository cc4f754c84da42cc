package unnamed;

import com.license4j.HardwareID;
import com.license4j.License;
import com.license4j.ValidationStatus;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.io.FileUtils;

/**
 * The program's licence as the licence dialog, reports and windows see it (status, expiry,
 * user, key, edition), over the licence installed by {@link LicenseReader}; and the static
 * table of start-up keys. Nothing here makes a licence valid: that is the licence library's
 * word alone.
 */
public class ObfuscationKeys {

	private static String[] keys;

	private final AppModel model;
	private final ProductType product;
	private License loaded;
	private File licenseFile;
	private String errorMessage = "";
	private String fileErrorMessage = "";
	private EdfType edition = EdfType.UNDEFINED;

	public ObfuscationKeys(AppModel model, ProductType product) {
		this.model = model;
		this.product = product;
	}

	/** The table of start-up keys (null until one is set). */
	public static String[] keys() {
		return keys;
	}

	public static String[] getKeys() {
		return keys;
	}

	public static String[] getEntries() {
		return keys;
	}

	public static void setKeys(String[] table) {
		keys = table;
	}

	/** True when the key is not blank and is one of the start-up keys. */
	public static boolean isValidKey(String key) {
		return key != null && !key.isBlank() && keys != null && Arrays.asList(keys).contains(key);
	}

	private License license() {
		return loaded != null ? loaded : LicenseReader.getInstalled();
	}

	public LicenseDetails getDetails() {
		return new LicenseDetails(product);
	}

	public boolean hasLicense() {
		return license() != null;
	}

	/** True only for a licence that the licence library found valid. */
	public boolean isValid() {
		return hasLicense() && license().getValidationStatus() == ValidationStatus.LICENSE_VALID;
	}

	public boolean isExpired() {
		if (!hasLicense()) {
			return false;
		}
		ValidationStatus status = license().getValidationStatus();
		Date expiry = getExpiryDate();
		return status == ValidationStatus.LICENSE_EXPIRED || status == ValidationStatus.LICENSE_MAINTENANCE_EXPIRED
				|| (expiry != null && expiry.before(new Date()));
	}

	public boolean isLicenseActive() {
		return isValid() && (license().isActivationCompleted() || !license().isActivationRequired());
	}

	/** A valid licence without an expiry date. */
	public boolean isPermanent() {
		return isValid() && getExpiryDate() == null;
	}

	/** The dialog is shown unless the licence is active and no one asked for it. */
	public boolean shouldShowDialog() {
		return !isLicenseActive() || model.isLicenseDialogRequested();
	}

	public String getStatusText() {
		return hasLicense() ? license().getValidationStatus().name() : "";
	}

	public String getErrorMessage() {
		return !errorMessage.isEmpty() || isValid() ? errorMessage : getStatusText();
	}

	/** An activation is pending with days still left to do it. */
	public boolean hasStatusNote() {
		return hasLicense() && license().isActivationRequired() && license().getLicenseActivationDaysRemaining(null) > 0;
	}

	/** This machine's id. */
	public String getMachineId() {
		return HardwareID.getHardwareIDFromHostName();
	}

	public String getUserValue(UserInfoField field) {
		if (!hasLicense() || license().getLicenseText() == null) {
			return "";
		}
		String value = switch (field) {
			case USER_NAME -> license().getLicenseText().getUserFullName();
			case USER_MAIL -> license().getLicenseText().getUserEMail();
			case USER_COMPANY -> license().getLicenseText().getUserCompany();
		};
		return value == null ? "" : value;
	}

	public String get(UserInfoField field) {
		return getUserValue(field);
	}

	/** The licensee's name. */
	public String getName() {
		return getUserValue(UserInfoField.USER_NAME);
	}

	private Date getExpiryDate() {
		return hasLicense() && license().getLicenseText() != null ? license().getLicenseText().getLicenseExpireDate() : null;
	}

	public String getExpiryText() {
		Date expiry = getExpiryDate();
		return expiry == null ? "" : formatDate(expiry);
	}

	/** Formats a date; null stands for the last day left to activate the licence. */
	public String formatDate(Date date) {
		if (date == null) {
			int days = hasLicense() ? license().getLicenseActivationDaysRemaining(null) : 0;
			date = new Date(System.currentTimeMillis() + days * 86400000L);
		}
		return DateFormat.getDateInstance().format(date);
	}

	public String getVersion() {
		return model.getVersionCode();
	}

	/** The feature of that name as the licence grants it; null when a valid licence grants none. */
	public LicenseFeature getFeature(String name) {
		LicenseFeature feature = lookup(name);
		return feature.getCount() > 0 ? feature : null;
	}

	/** The feature of that name with the count that a valid licence grants (0 for none). */
	public LicenseFeature lookup(String name) {
		String value = isValid() && license().getLicenseText() != null ? license().getLicenseText().getCustomField(name) : null;
		return new LicenseFeature(name, value == null || value.isBlank() ? 0 : Integer.parseInt(value.trim()));
	}

	/** Whether the licence grants the feature for at least count files. */
	public boolean hasCount(String name, int count) {
		return lookup(name).getCount() >= count;
	}

	public String getProductName() {
		return product.name();
	}

	public String getLicenseKey() {
		return hasLicense() ? license().getLicenseString() : null;
	}

	public LicenceType getLicenceType() {
		return LicenceType.LICENSE4J;
	}

	/** Only licences of the other licensing system bring their own button labels. */
	public boolean hasCustomLabels() {
		return getLicenceType() == LicenceType.CRYPTLEX;
	}

	public boolean canSubmitActivation() {
		return hasLicense() && !isLicenseActive();
	}

	public boolean canSubmitDeactivation() {
		return isLicenseActive();
	}

	public boolean canLoadLicenseFile() {
		return !isLicenseActive();
	}

	/** The edition must be chosen before a key is entered. */
	public boolean needsModeSelection() {
		return getEdfType() == EdfType.UNDEFINED;
	}

	public EdfType getEdfType() {
		return isValid() ? edition : EdfType.UNDEFINED;
	}

	/** Sets the edition; it counts only under a valid licence. */
	public void setMode(EdfType mode) {
		this.edition = mode;
	}

	/** Applies a licence key; true only if the licence library finds it valid. */
	public boolean applyKey(String key) {
		License license = new LicenseReader(key.trim(), product).read();
		if (license.getValidationStatus() != ValidationStatus.LICENSE_VALID) {
			errorMessage = license.getValidationStatus().name();
			return false;
		}
		errorMessage = "";
		loaded = license;
		return true;
	}

	/** Loads a licence file; the licence is kept only if it is valid. */
	public void loadLicenseFile(File file) {
		try {
			License license = new LicenseReader(FileUtils.readFileToString(file, "UTF-8"), product).read();
			if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
				loaded = license;
				licenseFile = file;
				fileErrorMessage = "";
			} else {
				fileErrorMessage = license.getValidationStatus().name();
			}
		} catch (IOException e) {
			fileErrorMessage = e.getMessage();
		}
	}

	public String getFileErrorMessage() {
		return fileErrorMessage;
	}

	/** The file the licence was loaded from; with existingOnly, null if it is gone. */
	public File getLicenseFile(boolean existingOnly) {
		return existingOnly && licenseFile != null && !licenseFile.exists() ? null : licenseFile;
	}

	/** Operating system name and version. */
	public String getSystemName() {
		return System.getProperty("os.name") + " " + System.getProperty("os.version");
	}

	/**
	 * The address of the licence server's page for an activation (or deactivation) request: no
	 * server address is held in this build, so none (null).
	 */
	public java.net.URL getReportUrl(boolean activation) {
		return null;
	}

	/** The text of an activation (or deactivation) request: the licence and system report. */
	public String getReportText(boolean activation) {
		return new LicenseReport(null, model, getProductName()).buildReport();
	}

	/** One line on the licence: product, key, status and edition. */
	public String getSummary() {
		return String.join(", ", getProductName(), String.valueOf(getLicenseKey()), getStatusText(), getEdfType().getCode());
	}
}

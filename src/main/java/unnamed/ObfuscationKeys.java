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

	public boolean isPermanent() {
		return isValid() && getExpiryDate() == null;
	}

	public boolean shouldShowDialog() {
		return !isLicenseActive() || model.isLicenseDialogRequested();
	}

	public String getStatusText() {
		return hasLicense() ? license().getValidationStatus().name() : "";
	}

	public String getErrorMessage() {
		return !errorMessage.isEmpty() || isValid() ? errorMessage : getStatusText();
	}

	public boolean hasStatusNote() {
		return hasLicense() && license().isActivationRequired() && license().getLicenseActivationDaysRemaining(null) > 0;
	}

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

	public LicenseFeature getFeature(String name) {
		LicenseFeature feature = lookup(name);
		return feature.getCount() > 0 ? feature : null;
	}

	public LicenseFeature lookup(String name) {
		String value = isValid() && license().getLicenseText() != null ? license().getLicenseText().getCustomField(name) : null;
		return new LicenseFeature(name, value == null || value.isBlank() ? 0 : Integer.parseInt(value.trim()));
	}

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

	public boolean needsModeSelection() {
		return getEdfType() == EdfType.UNDEFINED;
	}

	public EdfType getEdfType() {
		return isValid() ? edition : EdfType.UNDEFINED;
	}

	public void setMode(EdfType mode) {
		this.edition = mode;
	}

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

	public File getLicenseFile(boolean existingOnly) {
		return existingOnly && licenseFile != null && !licenseFile.exists() ? null : licenseFile;
	}

	public String getSystemName() {
		return System.getProperty("os.name") + " " + System.getProperty("os.version");
	}

	public java.net.URL getReportUrl(boolean activation) {
		return null;
	}

	public String getReportText(boolean activation) {
		return new LicenseReport(null, model, getProductName()).buildReport();
	}

	public String getSummary() {
		return String.join(", ", getProductName(), String.valueOf(getLicenseKey()), getStatusText(), getEdfType().getCode());
	}
}

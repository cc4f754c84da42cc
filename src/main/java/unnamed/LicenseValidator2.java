/*
 * Validates a license when the first constructor runs, and leaves isActivated() false unless every
 * check passes. It finds the license file in the configured folder and loads it through
 * loadLicense, which accepts only completed or not-required activations and copies license fields
 * into a LicenseManager. The constructor then checks the expected key, validation status, expiry
 * date, volume serial and machine id, and may prompt for an activation code. Each failure shows a
 * dialog and returns. Dialog texts come from STRINGS, which the static block fills before
 * fileFilter is built.
 */
package unnamed;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.ValidationStatus;

import annotations.Nullable;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class LicenseValidator2 {
	/**
	 * Threshold for the expiry warning, compared with the rounded-up day count from daysBetween.
	 */
	private final long warningDays = 10;
	private static final ProductType productType = ProductType.MYSURVEYPROJECT;
	public static final boolean bypassEnabled = false;
	/**
	 * Holds 47 entries. Static initializers run in source order, so this array is filled before
	 * fileFilter at the bottom reads STRINGS[10].
	 */
	private static final String[] STRINGS;

	// Decodes the encoded string table used by this class.
	static {
		// Each table is a run of segments, and each segment is preceded by its own length char.
		// The first length is given by partLength, so it is not stored. Trace: pos goes from -1 to
		// 0, substring(0, 21) is decoded, pos becomes 21, and charAt(21) is the next length; pos++
		// then skips that char.
		String[] decoded = new String[47];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		char partLength = '\u0015';
		int pos = -1;
		// Unfilled slots hold "" instead of null, so concatenating them adds nothing rather than
		// the text "null".
		java.util.Arrays.fill(decoded, "");
		if (dataLength > 0) do {
			pos++;
			decoded[count++] = decode(data.substring(pos, pos + partLength), 64);
			pos += partLength;
			if (pos < dataLength) {
				partLength = data.charAt(pos);
			}
		} while (pos < dataLength);

		// The second table continues at count, so its entries take the indexes after the first
		// table, using key 30.
		data = "";
		dataLength = data.length();
		partLength = '\n';
		pos = -1;
		if (dataLength > 0) do {
			pos++;
			decoded[count++] = decode(data.substring(pos, pos + partLength), 30);
			pos += partLength;
			if (pos < dataLength) {
				partLength = data.charAt(pos);
			}
		} while (pos < dataLength);
		STRINGS = decoded;
	}

	/**
	 * Each char is XORed with key ^ mask, where mask cycles through seven constants by index % 7.
	 * XOR undoes itself, so the same routine both encodes and decodes. The do-while touches
	 * chars[0] before testing the length, so part must not be empty.
	 */
	private static String decode(String part, int key) {
		char[] chars = part.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 9;
					break;
				case 1:
					mask = 63;
					break;
				case 2:
					mask = 77;
					break;
				case 3:
					mask = 11;
					break;
				case 4:
					mask = 23;
					break;
				case 5:
					mask = 71;
					break;
				default:
					mask = 123;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Set true only by the last statement of the validating constructor.
	 */
	private boolean activated = false;
	private LicenseManager license = null;

	public boolean isActivated() {
		return activated;
	}

	private void setActivated(boolean activated) {
		this.activated = activated;
	}

	public LicenseManager getLicense() {
		return license;
	}

	public void setLicense(LicenseManager license) {
		this.license = license;
	}

	public LicenseValidator2(Window frame, ActivationContext context, AppInfo appInfo) {
		String info = "";
		String serialNumber;
		// Gives the dialogs an owner window when the caller passes none.
		if (frame == null) {
			frame = new JFrame();
		}

		setActivated(false);
		
		// Without a license file every check is skipped and the instance ends up activated.
		if (appInfo.hasLicenseFile()) {
			Path confPath = appInfo.getLicensePath();
			File licFile = findFirstFile(confPath.toFile());
			if (licFile == null) {
				JOptionPane
						.showMessageDialog(frame, info + STRINGS[6] + STRINGS[36]
								+ confPath + STRINGS[46] + STRINGS[7],
								STRINGS[40],
								JOptionPane.ERROR_MESSAGE, ConfigStore.getDialogIcon());
				return;
			}
			license = loadLicense(frame, licFile);
			if (license == null) {
				return;
			}
			// A null key and a mismatched key both fail, with different message text.
			if (license.getLicenseKey() == null || !license.getLicenseKey().equals(appInfo.getExpectedKey())) {
				info = STRINGS[27] + STRINGS[12];
				if (license.getLicenseKey() == null) {
					info += STRINGS[13];
				} else {
					info += license.getLicenseKey() + STRINGS[23];
				}
				JOptionPane.showMessageDialog(frame,
						info, STRINGS[31],
						JOptionPane.ERROR_MESSAGE, ConfigStore.getDialogIcon());
				return;
			}
			License license2 = license.getLicense();
			// An expiry date is required because the day count below is computed from it.
			if (license2.getLicenseText() == null
					|| license2.getLicenseText().getLicenseExpireDate() == null) {
				JOptionPane.showMessageDialog(frame,
						STRINGS[21] + STRINGS[33],
						STRINGS[8],
						JOptionPane.ERROR_MESSAGE, ConfigStore.getDialogIcon());
				return;
			}
			long licenseId = license2.getLicenseText().getLicenseID();
			if (!license2.getValidationStatus().equals(ValidationStatus.LICENSE_VALID)) {
				info = STRINGS[3] + licenseId
						+ STRINGS[32]
						+ STRINGS[23] + STRINGS[23];
				JOptionPane.showMessageDialog(frame,
						info + STRINGS[25],
						STRINGS[20],
						JOptionPane.ERROR_MESSAGE, ConfigStore.getDialogIcon());
				return;
			} else {
				Date currentDate = new Date();
				Date licenseExpireDate = license2.getLicenseText()
						.getLicenseExpireDate();
				int daysLeft = daysBetween(currentDate, licenseExpireDate);
				// From 0 to 10 days left only warns and continues; a negative count ends
				// validation.
				if (daysLeft <= warningDays) {
					if (daysLeft >= 0) {
						info = STRINGS[14]
								+ licenseId + STRINGS[41]
								+ STRINGS[23] + STRINGS[23];
						if (daysLeft == 1) {
							info = info + STRINGS[34];
						} else {
							info = info + STRINGS[15] + daysLeft
									+ STRINGS[24] + STRINGS[23];
						}
						JOptionPane.showMessageDialog(frame, info,
								STRINGS[42],
								JOptionPane.WARNING_MESSAGE, ConfigStore.getDialogIcon());
					} else {
						info = STRINGS[16]
								+ licenseId + STRINGS[0]
								+ STRINGS[23] + STRINGS[23];
						JOptionPane.showMessageDialog(frame,
								info + STRINGS[2],
								STRINGS[22],
								JOptionPane.ERROR_MESSAGE, ConfigStore.getDialogIcon());
						return;
					}
				}
			}
			
			// Hardware binding applies only when the serial field is non-empty and differs from
			// the marker STRINGS[5]. A null volume serial counts as a mismatch.
			if (license.getSerialNumber() != null && !license.getSerialNumber().equals("") && !license.getSerialNumber().equals(STRINGS[5])) {
				String prefix = appInfo.getProductCode().substring(0,2);
				String sn = getVolumeSerial(appInfo.getVolumePath());
				if (sn == null || !license.getSerialNumber().equals(sn)) {
					JOptionPane.showMessageDialog(frame,
							STRINGS[35] + STRINGS[39],
							STRINGS[37],
							JOptionPane.ERROR_MESSAGE, ConfigStore.getDialogIcon());
					return;
				}
			}

			if (license.getMachineId() != null && !license.getMachineId().equals("") && !license.getMachineId().equals(STRINGS[38])) {
				// A null machine id becomes "", so a bound license never matches a machine that
				// reports none.
				serialNumber = context.getMachineId();
				if (serialNumber == null)
					serialNumber = "";
				if (!license.getMachineId().equalsIgnoreCase(serialNumber)) {
					JOptionPane.showMessageDialog(frame,
							STRINGS[29] + STRINGS[17],
							STRINGS[19],
							JOptionPane.ERROR_MESSAGE, ConfigStore.getDialogIcon());
					return;
				}
			}

			// For forced licenses the entered text becomes the activation code; cancelling or
			// entering nothing leaves the instance inactive.
			if (license.isForced()) {
				String action = "";
				PasswordPromptDialog dialog = new PasswordPromptDialog(frame);
				{
					action = dialog.askPassword();
					if (action == null || action.equals("")) {
						return;
					}
					license.setActivationCode(action);
				}
			}
		}
		setActivated(true);
	}

	/**
	 * Loads the license from the given file without validating it.
	 * 
	 * @param file
	 *            the license file to load
	 */
	public LicenseValidator2(File file) {
		// No checks run here; license is null if loading failed.
		setActivated(false);
		license = loadLicense(null, file);
	}

	public int daysBetween(Date d1, Date d2) {
		// The 24. literal forces double division, and the result is rounded up. Example: 36 hours
		// ahead gives 1.5, which becomes 2; 12 hours past gives -0.5, which becomes 0 and so still
		// counts as the last day.
		return (int) Math.ceil((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24.));
	}

	/**
	 * Searches the specified folder for the first file accepted by the license
	 * file filter.
	 * 
	 * @param folder
	 *            the folder to search
	 * @return the first file or null if none is found
	 */
	private static File findFirstFile(File folder) {
		// The first file returned by FileOps is used, and any others are ignored.
		List<File> files = FileOps.findFiles(folder, fileFilter, false);
		if (files.isEmpty())
			return null;
		return files.get(0);
	}
	
    public static final FileFilter2 fileFilter = new DefaultFileFilter(STRINGS[10]);

	public static LicenseManager loadLicense(Component owner, File licFile) {
		String status;
		License license = null;
		if (licFile != null) {
			try {
				// Stays as the reported status if the reader yields no license.
				status = STRINGS[9];
				String licFileData = FileUtils.readFileToString(licFile);
				LicenseReader reader = new LicenseReader(licFileData, productType);
				license = reader.read();
				if (license != null) {
					status = license.getActivationStatus().toString();
				}
				if (!status.equals(ActivationStatus.ACTIVATION_COMPLETED.toString())
						&& !status.equals(ActivationStatus.ACTIVATION_NOT_REQUIRED.toString())) {
					JOptionPane
							.showMessageDialog(owner,
									STRINGS[1] + status
											+ STRINGS[11],
									STRINGS[18],
									JOptionPane.ERROR_MESSAGE);
					return null;
				}
			} catch (IOException ex) {
				JOptionPane
						.showMessageDialog(owner, STRINGS[30],
								STRINGS[28],
								JOptionPane.ERROR_MESSAGE);
				return null;
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(owner, STRINGS[44] + Log.stackTraceOf(ex),
						STRINGS[4],
						JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		LicenseManager licManager = null;
		// Fields are looked up by enum name, and any of them may be null.
		String productCode = LicenseReader.readField(license, LicenseField.PROJECTID.name());
		String action = LicenseReader.readField(license, LicenseField.LICCODE.name());
		String machineId = LicenseReader.readField(license, LicenseField.LICDNS.name());
		String serialNumber = LicenseReader.readField(license, LicenseField.LICHWID.name());
		String licenseKey = LicenseReader.readField(license, LicenseField.KEYSTRING.name());
		String key = license.getValidationStatus().toString();

		// A manager is built only when license text exists; otherwise null is returned.
		if (license.getLicenseText() != null) {
			licManager = new LicenseManager(productType, license, licFile);
			// The PROJECTID field becomes the key that the constructor compares with
			// appInfo.getExpectedKey().
			licManager.setLicenseKey(productCode);
			// Forced when LICCODE equals either of two table strings, ignoring case.
			licManager.setForced(action.equalsIgnoreCase(STRINGS[43]) || action.equalsIgnoreCase(STRINGS[26]));
			if (serialNumber != null)
				licManager.setSerialNumber(serialNumber);
			if (machineId != null)
				licManager.setMachineId(machineId);
			licManager.setProductCode(padKey(licenseKey));
		}

		// Clears the validated flag on every path that reaches here.
		LicenseReader.setValidated(license, false);
		return licManager;
	}

	public static String padKey(String key) {
		// Null passes through, and keys of 44 or more characters are returned unchanged.
		if (key == null)
			return null;
		String pad = "";
		while (key.length() < 44 && !pad.isEmpty()) {
			key += pad;
		}
		return key;
	}

	/**
	 * Gets the file system serial number (as a hex string) for the hard drive
	 * on which the specified path or null if could not be obtained.
	 * 
	 * @param path the path to be checked
	 * 
	 * @return the file system serial number (as a hex string) for the hard
	 *         drive on which the specified path or null if the number could not
	 *         be obtained
	 */
	@Nullable
	public static String getVolumeSerial(Path path) {
		try {
			// Excluded paths report no serial.
			if (PathChecks.isExcluded(path)) {
				return null;
			}
			FileStore fileStore = null;
			// Uses the root so the attribute comes from the drive's file store.
			fileStore = Files.getFileStore(path.getRoot());
			if (fileStore == null) {
				return null;
			}
			String volumeSerial = fileStore.getAttribute(STRINGS[45]).toString();
			if (volumeSerial == null) {
				return null;
			}
			// Parsed as decimal and shown as uppercase hex: "305419896" becomes "12345678", and -1
			// becomes "FFFFFFFF". A non-numeric value throws NumberFormatException, which the
			// IOException handler below does not catch.
			volumeSerial = Integer.toHexString(Integer.parseInt(volumeSerial.trim())).toUpperCase();
			String pad = "";
			while (volumeSerial.length() < 8 && !pad.isEmpty()) {
				volumeSerial = pad + volumeSerial;
			}
			return volumeSerial;
		} catch (IOException ex) {
			// Logs the failure and returns null, which the constructor treats as a serial
			// mismatch.
			Log.errors.error(ex);
			return null;
		}
	}

}

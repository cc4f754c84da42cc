/*
 * Loads, checks and stores a product license for a Swing desktop application, and shows dialogs
 * when the user must act. checkLicense drives the flow: initPaths picks the license directory and
 * the two file locations, then loadLicense reads license text before checkLicense decides whether
 * to open LicenseDialog. loadLicense reads from a bundled file under the install directory, from
 * the activation file, or, failing those, from the license data file. The edition found is tracked
 * in several EdfType fields and pushed to EditionGuard through setLicenseType. writeLicenseFile
 * stores a license behind an edition header, and autoActivate calls LicenseValidator and rewrites
 * the activation file.
 */
package unnamed;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class LicenseManager {
    /**
     * Set from fixed indices of the string table when the class loads, like the private statics
     * below.
     */
    public static final String appDirName;
    public static final String versionKey;
    public static final String vendorName;
    public static final String keyName;
    /**
     * Appended by findLicenseFile to the install directory to form the bundled license file path.
     */
    private static String licenseSuffix;
    /**
     * Parsed with DateFormats.dateTimeFormat in loadLicense and compared with a license's
     * generation time.
     */
    private static String buildDate;
    /**
     * Shown on both edition-mismatch dialogs in loadLicense.
     */
    private static Icon dialogIcon;
    /**
     * Owner of the error dialog in writeLicenseFile; set by checkLicense and initPaths, so it
     * stays null until one of them runs.
     */
    private Component parentComponent = null;
    public boolean activateOnStart = true;
    private License license;
    private File licenseFile = null;
    private ProductType product;
    /**
     * Current edition; change it through setLicenseType so that EditionGuard gets the same value.
     */
    EdfType licenseType = EdfType.UNDEFINED;
    /**
     * False only when initPaths could not create a missing license directory.
     */
    private boolean directoriesReady = false;
    /**
     * licenseDataFile and activationFile stay null until initPaths runs, and loadLicense and
     * autoActivate dereference them, so initPaths must come first.
     */
    private File licenseDataFile = null;
    private File activationFile = null;
    private String licenseFilePath = null;
    private String licenseeName = "";
    private String licenseSource = "";
    /**
     * fileLicenseType comes from the activation or data file header; pendingType is EDFAVANCEE
     * only when findLicenseFile found the bundled file; activeType is the edition in effect and
     * may be replaced by the edition read from the license itself.
     */
    private EdfType fileLicenseType = null;
    private EdfType pendingType = null;
    private EdfType activeType = null;
    private boolean hasGenerationDate = false;
    /**
     * Kept between calls: loadLicense only sets it when the license carries a generation time.
     */
    private boolean generatedAfterBuild = false;
    private String cachedLicenseText;
    private boolean forced = false;
    private String activationCode = null;
    private String licenseKey = null;
    private String serialNumber = null;
    private String machineId = null;
    private String productCode = null;
    /**
     * Once applyLicense has set this, writeLicenseFile reports success without touching the disk.
     */
    private boolean licenseApplied;
    /**
     * Filled by the static initializer; message keys, file suffixes and header markers are all
     * looked up by index.
     */
    private static final String[] strings;

    public void setLicense(License license) {
        this.license = license;
    }

    public License getLicense() {
        return this.license;
    }

    public void setLicenseFile(File licenseFile) {
        this.licenseFile = licenseFile;
    }

    public File getLicenseFile() {
        return this.licenseFile;
    }

    public ProductType getProduct() {
        return this.product;
    }

    public EdfType getLicenseType() {
        return this.licenseType;
    }

    /**
     * Pushes the edition to EditionGuard as well, which assigning the field directly would skip.
     */
    public void setLicenseType(EdfType licenseType) {
        this.licenseType = licenseType;
        EditionGuard.setEdition(this.licenseType);
    }

    public boolean isDirectoriesReady() {
        return this.directoriesReady;
    }

    public File getLicenseDataFile() {
        return this.licenseDataFile;
    }

    public File getActivationFile() {
        return this.activationFile;
    }

    public String getLicenseeName() {
        return this.licenseeName;
    }

    public String getLicenseSource() {
        return this.licenseSource;
    }

    public EdfType getPendingType() {
        return this.pendingType;
    }

    public EdfType getActiveType() {
        return this.activeType;
    }

    public void setActiveType(EdfType activeType) {
        this.activeType = activeType;
    }

    public boolean hasGenerationDate() {
        return this.hasGenerationDate;
    }

    public String getCachedLicenseText() {
        return this.cachedLicenseText;
    }

    /**
     * Does not call initPaths, so the file fields are still null after this constructor.
     */
    public LicenseManager(ProductType producttype, License licence, File licenseFile) {
        this.product = producttype;
        this.license = licence;
        this.licenseFile = licenseFile;
    }

    public LicenseManager(ProductType producttype) {
        this.product = producttype;
    }

    /**
     * Returns true only when an edition was resolved and the settings are valid once any
     * LicenseDialog has closed. Returns false at once, with no dialog, when the startup key is
     * rejected. The frame created here is only used as the owner of the dialogs.
     */
    public boolean checkLicense(AppModel conprf, boolean mandate) {
        boolean recherche = true;
        JFrame mainframe = new JFrame();
        this.parentComponent = mainframe;
        this.initPaths(mainframe, conprf);
        this.license = this.loadLicense(mainframe);
        // Starts at mandate, so a caller can force the dialog even when the license is valid.
        boolean reader = mandate;
        if (this.license != null) {
            String licstring = this.license.getLicenseString();
            // getLicenseString may return null; a table string is logged in its place.
            if (licstring == null) {
                licstring = strings[41];
            } else if (licstring.indexOf("") > -1) {
                licstring = licstring.substring(0, licstring.indexOf("") + 1);
            }
            Log.logger.info(new StringBuilder(strings[28]).append(licstring).toString());
            // This check runs after loadLicense, so the edition is already set in EditionGuard
            // even when false is returned.
            if (!ObfuscationKeys.isValidKey(conprf.getStartupKey())) {
                return false;
            }
            if (this.license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
                // A license that is still waiting for activation, or whose activation period has
                // run out (zero days left), asks the user to act.
                if (this.license.isActivationRequired() || this.license.getLicenseActivationDaysRemaining(null) == 0) {
                    reader = true;
                    Log.logger.info(strings[22]);
                    JOptionPane.showMessageDialog(mainframe, Messages.get(strings[12]), Messages.get(strings[51]), 2);
                }
            } else if (this.license.getValidationStatus() == null) {
                Log.logger.info(strings[62]);
                JOptionPane.showMessageDialog(mainframe, Messages.get(strings[59]), Messages.get(strings[14]), 0);
                reader = true;
            } else {
                String messageText = "";
                String titreDialog = "";
                // Both expiry statuses show the expiry date in a table pattern; any other status
                // is shown by name.
                if (this.license.getValidationStatus() == ValidationStatus.LICENSE_EXPIRED || this.license.getValidationStatus() == ValidationStatus.LICENSE_MAINTENANCE_EXPIRED) {
                    String msgDate = new SimpleDateFormat(strings[54]).format(this.license.getLicenseText().getLicenseExpireDate());
                    messageText = Messages.get(strings[49]) + " " + msgDate + strings[57];
                    titreDialog = Messages.get(strings[5]);
                    Log.logger.info(strings[4] + msgDate);
                } else {
                    messageText = Messages.get(strings[31]) + this.license.getValidationStatus() + "";
                    titreDialog = Messages.get(strings[55]);
                    Log.logger.info(messageText);
                }
                Log.logger.info(strings[8]);
                JOptionPane.showMessageDialog(mainframe, messageText + Messages.get(strings[60]), titreDialog, 2);
                reader = true;
            }
        } else if (conprf.isLicenseDialogRequested()) {
            reader = true;
        }
        // The flag is set by mandate, by any problem with the license found above, or, when no
        // license exists, by conprf.isLicenseDialogRequested().
        if (reader) {
            new LicenseDialog(mainframe, conprf).setVisible(true);
        }
        boolean exactement = conprf.getSettings().isValid();
        // For example, when no file gave a license and the dialog applied none, the type is still
        // UNDEFINED and the result is false.
        if (this.getLicenseType() == null || this.getLicenseType() == EdfType.UNDEFINED || !exactement) {
            recherche = false;
            Log.logger.info(strings[45]);
        }
        return recherche;
    }

    /**
     * Resets pendingType first so a result from an earlier call does not carry over;
     * findLicenseFile may then raise it to EDFAVANCEE.
     */
    public boolean initPaths(Component mainframe, AppModel conprf) {
        this.parentComponent = mainframe;
        this.pendingType = EdfType.UNDEFINED;
        String basename = "";
        Path licenseDir = FileOps.defaultDirectory;
        // MYSURVEYADMIN uses a fixed base name and skips the bundled-file check. Other products
        // use the application name, extended by a table suffix when a bundled license exists, so
        // that edition gets its own pair of files.
        switch (this.getProduct()) {
            case MYSURVEYADMIN: {
                basename = ProductType.MYSURVEYADMIN.getBaseName();
                licenseDir = conprf.getLicenseDirectory();
                break;
            }
            default: {
                basename = conprf.getApplicationName();
                licenseDir = conprf.getLicenseDirectory();
                if (this.findLicenseFile(conprf)) {
                    basename = basename + strings[7];
                    break;
                }
            }
        }
        File fileLicenseDir = licenseDir.toFile();
        this.directoriesReady = true;
        // If mkdirs fails an error dialog appears, but both file paths are still set below and the
        // method returns false.
        if (!fileLicenseDir.exists()) {
            boolean result = fileLicenseDir.mkdirs();
            if (!result) {
                JOptionPane.showMessageDialog(mainframe, Messages.get(strings[50]) + licenseDir, Messages.get(strings[18]), 0);
                this.directoriesReady = false;
            }
        }
        this.licenseDataFile = licenseDir.resolve(basename + strings[61]).toFile();
        this.activationFile = licenseDir.resolve(basename + strings[52]).toFile();
        return this.isDirectoriesReady();
    }

    public boolean findLicenseFile(AppModel conprf) {
        // Plain string concatenation with no separator added, so the suffix must supply any path
        // separator. The path is kept even when no file exists.
        this.licenseFilePath = conprf.getInstallDirectory() + licenseSuffix;
        File licenseFile = new File(this.licenseFilePath);
        if (licenseFile.exists()) {
            this.pendingType = EdfType.EDFAVANCEE;
            return true;
        }
        return false;
    }

    /**
     * The result is also stored in this.license and the edition in setLicenseType. An IOException
     * in the first block is logged, and control moves to the fallback that reads the license data
     * file.
     */
    public License loadLicense(Component mainframe) {
        this.licenseSource = "";
        try {
            String licensePlainText = "";
            boolean hasLicense = false;
            boolean fromLicenseFile = false;
            // Bundled file case: its text is the license unless the activation file says
            // otherwise.
            if (EdfType.isLicensed(this.pendingType)) {
                fromLicenseFile = true;
                hasLicense = true;
                this.licenseSource = this.licenseFilePath;
                licensePlainText = FileUtils.readFileToString(new File(this.licenseFilePath));
                this.activeType = this.pendingType;
                if (this.activationFile.exists()) {
                    String activationData = FileUtils.readFileToString(this.activationFile);
                    // Defaults to EDFSTANDARD whenever the activation file has no header or its
                    // header names an unlicensed edition.
                    this.fileLicenseType = EdfType.EDFSTANDARD;
                    if (activationData.startsWith(strings[6])) {
                        this.fileLicenseType = EdfType.fromHeader(activationData);
                        if (!EdfType.isLicensed(this.fileLicenseType)) {
                            this.fileLicenseType = EdfType.EDFSTANDARD;
                        }
                    } else {
                        // An activation file without a header replaces the bundled text as the
                        // license itself.
                        licensePlainText = activationData;
                    }
                    this.activeType = this.fileLicenseType;
                    Log.logger.info(strings[2] + this.activeType.getCode() + strings[58] + this.licenseSource);
                }
            } else {
                // Activation file case; if that file is absent, hasLicense stays false and the
                // fallback below runs.
                this.fileLicenseType = EdfType.UNDEFINED;
                this.licenseSource = this.activationFile.getAbsolutePath();
                if (this.activationFile.exists()) {
                    hasLicense = true;
                    String activationData = FileUtils.readFileToString(this.activationFile);
                    // The license text follows the last header marker
                    if (activationData.startsWith(strings[6])) {
                        this.fileLicenseType = EdfType.fromHeader(activationData);
                        // Skips four characters from the start of the last marker; when nothing
                        // follows, the text is empty and no license is read.
                        int decal = activationData.lastIndexOf(strings[6]);
                        if (activationData.length() > decal + 4) {
                            licensePlainText = activationData.substring(decal + 4);
                        } else {
                            licensePlainText = "";
                        }
                    } else {
                        licensePlainText = activationData;
                    }
                    this.activeType = this.fileLicenseType;
                    Log.logger.info(strings[0] + this.activeType.getCode() + strings[63] + this.licenseSource);
                }
            }
            if (hasLicense) {
                if (licensePlainText.startsWith("")) {
                    // Splits on single spaces; with more than four tokens and a second token equal
                    // to a table string, tokens three and four form the licensee name, e.g. tokens
                    // a b c d e give "c d".
                    String[] licensePlainText2 = licensePlainText.split(" ");
                    if (licensePlainText2.length > 4) {
                        if (licensePlainText2[1].equals(strings[27])) {
                            this.licenseeName = licensePlainText2[2] + " " + licensePlainText2[3];
                        }
                    }
                }
                if (licensePlainText.equals("")) {
                    this.license = null;
                } else {
                    this.license = new LicenseReader(licensePlainText, this.product).readLicense(false);
                    // The edition check only applies to text from the activation file, whose
                    // header can disagree with the license content.
                    if (!fromLicenseFile) {
                        EdfType beginpattern = LicenseReader.editionOf(this.license);
                        if (beginpattern != this.activeType) {
                            if (beginpattern != null) {
                                Log.logger.error(strings[21] + this.activeType.getCode() + strings[29] + beginpattern.getCode() + "");
                            } else {
                                Log.logger.error(strings[9]);
                            }
                            if (this.license == null || this.license.getLicenseText() == null) {
                                Log.logger.error(strings[16] + licensePlainText);
                            } else {
                                Date licenseGenDate;
                                Long lgendticks = this.license.getLicenseText().getLicenseGenerationDateTime();
                                if (lgendticks != null) {
                                    licenseGenDate = new Date(lgendticks);
                                    Log.logger.error(strings[17] + licenseGenDate);
                                    // If buildDate cannot be parsed, the current time is used, so
                                    // the test becomes whether the license was generated in the
                                    // future.
                                    Date buildDateParsed = new Date();
                                    try {
                                        buildDateParsed = DateFormats.dateTimeFormat().parse(buildDate);
                                    }
                                    catch (ParseException pe) {
                                        Log.logger.error(strings[37] + buildDate);
                                    }
                                    this.hasGenerationDate = true;
                                    int comparedatelicence = licenseGenDate.compareTo(buildDateParsed);
                                    // Strictly later only; a generation time equal to the build
                                    // time counts as not after.
                                    if (comparedatelicence > 0) {
                                        this.generatedAfterBuild = true;
                                    } else {
                                        this.generatedAfterBuild = false;
                                    }
                                }
                                // A license generated after the build overrides the header: the
                                // license's own edition becomes active and is written back to the
                                // activation file. Otherwise an information dialog is shown and
                                // the header edition is kept.
                                if (this.generatedAfterBuild) {
                                    String titrepassbuild = Messages.get(strings[40]);
                                    Object[] args = new Object[]{this.activeType, beginpattern};
                                    String msgPasbild = Messages.get(strings[33]);
                                    msgPasbild = MessageFormat.format(msgPasbild, args);
                                    JOptionPane.showMessageDialog(mainframe, msgPasbild, titrepassbuild, 2, dialogIcon);
                                    Log.logger.error(MessageFormat.format(strings[38], new Object[]{this.activeType, beginpattern}));
                                    this.activeType = beginpattern;
                                    this.writeLicenseFile(this.activationFile, this.activeType.getCode(), this.license.getLicenseString());
                                } else {
                                    JOptionPane.showMessageDialog(mainframe, Messages.get(strings[39]), Messages.get(strings[36]), 1, dialogIcon);
                                }
                            }
                        }
                    }
                    if (this.licenseDataFile.exists()) {
                        this.cachedLicenseText = this.stripHeader(FileUtils.readFileToString(this.licenseDataFile));
                    }
                }
                // With no license, a bundled-file edition is withdrawn so UNDEFINED reaches
                // EditionGuard.
                if (this.license == null) {
                    this.setLicense(null);
                    if (this.pendingType != EdfType.UNDEFINED) {
                        this.pendingType = EdfType.UNDEFINED;
                        this.activeType = EdfType.UNDEFINED;
                    }
                    this.setLicenseType(this.activeType);
                } else {
                    this.setLicenseType(this.activeType);
                    // LicenseReader.install runs before the field is set again, and only for a
                    // non-null license.
                    LicenseReader.install(this.license, this.activateOnStart);
                    this.setLicense(this.license);
                }
                return this.license;
            }
        }
        catch (IOException iox) {
            Log.logger.warn(iox);
        }
        // Fall back to the stored license data file
        try {
            // Fallback: the data file header gives the edition, and the rest is read with the same
            // reader setup as loadLicenseString. If the file is absent, whatever this.license
            // already holds is returned, such as a license passed to the constructor.
            if (this.licenseDataFile.exists()) {
                String licenseFileContent = FileUtils.readFileToString(this.licenseDataFile);
                this.fileLicenseType = EdfType.fromHeader(licenseFileContent);
                this.activeType = this.fileLicenseType;
                this.cachedLicenseText = this.stripHeader(licenseFileContent);
                Log.logger.info(strings[53] + this.activeType.getCode() + strings[63] + this.licenseDataFile);
                this.license = new LicenseReader(this.cachedLicenseText, 3, LicenseReader.verificationKey, this.getProduct()).read();
                this.setLicenseType(this.activeType);
            }
            return this.license;
        }
        catch (IOException licencarcheexp) {
            Log.logger.error(licencarcheexp);
            return null;
        }
    }

    /**
     * Sets every edition field at once and blocks later writes by writeLicenseFile.
     */
    public void applyLicense(License license, EdfType type) {
        this.license = license;
        this.pendingType = type;
        this.activeType = type;
        this.fileLicenseType = type;
        this.setLicenseType(type);
        this.licenseApplied = true;
    }

    /**
     * Overwrites the file with a header line from wrapWithHeader(edition code) followed by the
     * contents. Returns false only after showing an error dialog. Errors opening the file reach
     * the catch, but PrintWriter does not throw on write errors.
     */
    public boolean writeLicenseFile(File fichier, String typeedition, String contenu) {
        if (this.licenseApplied) {
            return true;
        }
        try (FileWriter fwf = new FileWriter(fichier, false)) {
            PrintWriter pwf = new PrintWriter(fwf);
            pwf.println(LicenseManager.wrapWithHeader(typeedition));
            pwf.print(contenu);
            pwf.close();
            Log.logger.info(strings[13] + typeedition + strings[11] + fichier.getAbsolutePath());
            return true;
        }
        catch (IOException licenseex) {
            Log.logger.error(strings[19] + typeedition + strings[26] + fichier.getAbsolutePath());
            Log.logger.error(licenseex);
            String titrenofile = Messages.get(strings[35]);
            String msgnofile = titrenofile + "\n" + fichier.getAbsolutePath();
            JOptionPane.showMessageDialog(this.parentComponent, msgnofile, Messages.get(strings[30]), 0);
            return false;
        }
    }

    /**
     * Callers pass an edition code here, despite the parameter name; it is placed between two
     * table strings.
     */
    public static String wrapWithHeader(String licensePlainText) {
        return strings[34] + licensePlainText + strings[15];
    }

    /**
     * Returns the text between the end of the strings[10] prefix and the first strings[43] after
     * it. The content must start with that prefix, and a missing closing marker makes substring
     * throw StringIndexOutOfBoundsException.
     */
    public static String extractLicenseBody(String headeredFileContentStr) {
        int paternLeht = strings[10].length();
        return headeredFileContentStr.substring(paternLeht, headeredFileContentStr.indexOf(strings[43], paternLeht));
    }

    /**
     * Null gives an empty string, and text without the strings[48] header is returned unchanged.
     * Headed text loses everything up to four characters past the last strings[6] marker, and
     * becomes empty when nothing follows.
     */
    public String stripHeader(String headedLicense) {
        String licensePlainText = "";
        if (headedLicense == null) {
            return "";
        }
        if (headedLicense.startsWith(strings[48])) {
            int decal = headedLicense.lastIndexOf(strings[6]);
            if (headedLicense.length() > decal + 4) {
                licensePlainText = headedLicense.substring(decal + 4);
            }
        } else {
            licensePlainText = headedLicense;
        }
        return licensePlainText;
    }

    public boolean isForced() {
        return this.forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    /**
     * Returns an empty string when there is no license, no license text, a null field value or a
     * field not listed.
     */
    public String getUserField(UserInfoField field) {
        if (this.license == null) {
            return "";
        }
        LicenseText lt = this.license.getLicenseText();
        if (lt == null) {
            return "";
        }
        switch (field) {
            case USER_NAME: {
                return lt.getUserFullName() != null ? lt.getUserFullName() : "";
            }
            case USER_MAIL: {
                return lt.getUserEMail() != null ? lt.getUserEMail() : "";
            }
            case USER_COMPANY: {
                return lt.getUserCompany() != null ? lt.getUserCompany() : "";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Parses pasted text without storing it in this.license or changing the edition; it only
     * resets activeType and hasGenerationDate. A null argument fails at trim.
     */
    public License loadLicenseString(String licenseText) {
        this.hasGenerationDate = false;
        this.activeType = EdfType.UNDEFINED;
        String cleanText = licenseText.trim();
        return new LicenseReader(cleanText, 3, LicenseReader.verificationKey, this.getProduct()).read();
    }

    /**
     * Does nothing unless a license is held. After LicenseValidator.autoActivate, the result is
     * kept only when activation is complete or not required. In that case the edition inside the
     * license replaces activeType when they differ. The activation file then gets the license
     * string if activation completed, or a table string if it did not.
     */
    public void autoActivate() {
        License lic = this.getLicense();
        if (lic != null) {
            lic = LicenseValidator.autoActivate(lic);
            if (lic.isActivationCompleted() || !lic.isActivationRequired()) {
                this.setLicense(lic);
                EdfType patturn = LicenseReader.editionOf(lic);
                if (patturn != this.getActiveType()) {
                    Log.logger.error(strings[42] + this.getActiveType().getCode() + strings[44] + patturn.getCode() + "");
                    Log.logger.error(strings[46] + patturn.getCode());
                    this.setActiveType(patturn);
                }
                this.setLicenseType(this.getActiveType());
                String strAbfr = strings[24];
                if (lic.isActivationCompleted()) {
                    strAbfr = this.license.getLicenseString();
                }
                this.writeLicenseFile(this.getActivationFile(), this.getActiveType().getCode(), strAbfr);
                LicenseReader.install(this.license, this.activateOnStart);
            }
        }
    }

    // Decodes the string table: two blocks of length-prefixed parts, each XOR-masked
    static {
        // Prefilled below so no entry is null even when fewer than 64 parts are read; a 65th part
        // would overflow the array.
        String[] periodeorigine = new String[64];
        int postellet = 0;
        String mots = "";
        int lgmts = mots.length();
        int indexrnd = 24;
        int cand = -1;
        int key = 88;
        boolean secondBlock = false;
        java.util.Arrays.fill(periodeorigine, "");
        // Skips decoding entirely for a zero-length block.
        if (lgmts > 0) while (true) {
            cand++;
            // The first part of a block has a fixed length (24, then 21 for the second block).
            // Each later part is preceded by one character holding its length: the first part
            // covers indices 0 to 23, index 24 holds the next length n, and that part covers 25 to
            // 24+n.
            char[] outils = mots.substring(cand, cand + indexrnd).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 41;
                        break;
                    case 1:
                        mask = 16;
                        break;
                    case 2:
                        mask = 72;
                        break;
                    case 3:
                        mask = 72;
                        break;
                    case 4:
                        mask = 3;
                        break;
                    case 5:
                        mask = 83;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                // The mask repeats every seven characters and is combined with the block key. For
                // example, in the first block position 8 gives 8 % 7 = 1, so mask 16 and 88 ^ 16 =
                // 72.
                outils[pos] = (char) (outils[pos] ^ (key ^ mask));
                pos++;
            } while (pos < outils.length);
            periodeorigine[postellet++] = new String(outils).intern();
            if ((cand += indexrnd) < lgmts) {
                indexrnd = mots.charAt(cand);
                continue;
            }
            // When the first block runs out, the same loop restarts on the second block with key
            // 59; the second block ends the loop.
            if (secondBlock) {
                break;
            }
            mots = "";
            lgmts = mots.length();
            indexrnd = 21;
            cand = -1;
            key = 59;
            secondBlock = true;
        }
        // The named fields come from fixed indices, so any change to the table order changes them
        // as well.
        strings = periodeorigine;
        keyName = strings[23];
        versionKey = strings[25];
        appDirName = strings[3];
        vendorName = strings[47];
        licenseSuffix = strings[56];
        buildDate = strings[32];
        dialogIcon = IconLoader.loadIcon(strings[1], strings[20], 24);
    }
}

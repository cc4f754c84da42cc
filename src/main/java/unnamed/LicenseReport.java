/*
 * Gathers licence and machine details into a text report, which can be copied to the clipboard,
 * opened in a browser or saved to a file, and reads such a file back into its fields. A report is
 * filled either by the constructor that takes settings and app info, or by the constructor that
 * loads a file through loadFromFile and parseLines. buildReport then turns the current fields into
 * labelled lines, which copyToClipboard, openInBrowser and saveToFile each use. Labels,
 * separators, date patterns and messages come from a static string table decrypted once at class
 * load.
 */
package unnamed;

import com.license4j.HardwareID;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class LicenseReport {

	private static final String[] STRINGS;

	public static final SimpleDateFormat dateFormat;
	public static final SimpleDateFormat timestampFormat;

	// The string table is stored encrypted in two packed blocks; each part is
	// preceded by its length, the first part of a block has a fixed length.
	static {
		// There are fifty-three slots, each pre-filled so that no index the loop leaves untouched
		// is null.
		String[] strings = new String[53];
		int stringCount = 0;
		String packed = "";
		int packedLength = packed.length();
		char partLength = '\n';
		int key = 53;
		int position = -1;
		boolean lastBlock = false;
		java.util.Arrays.fill(strings, "");
		// Each pass cuts partLength chars after position, decrypts them with the current key, then
		// reads the next part's length from the char just past that part. When the first block is
		// used up, the second block is loaded with its own first length and key, and the loop ends
		// after that block.
		if (packedLength > 0) while (true) {
			String part = packed.substring(++position, position + partLength);
			strings[stringCount++] = decrypt(part, key);
			if ((position += partLength) < packedLength) {
				partLength = packed.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			partLength = '(';
			key = 20;
			position = -1;
			lastBlock = true;
		}
		STRINGS = strings;
		// Both formats are built after STRINGS is assigned because their patterns come from the
		// table.
		dateFormat = new SimpleDateFormat(STRINGS[19]);
		timestampFormat = new SimpleDateFormat(STRINGS[41]);
	}

	/**
	 * XORs each char with key XOR a mask chosen by index modulo 7, so indexes 2 and 9 share a
	 * mask. The do-while touches chars[0] before any length test, so part must be non-empty.
	 * Interning lets equal results share one instance.
	 */
	private static String decrypt(String part, int key) {
		char[] chars = part.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 94;
				break;
			case 1:
				mask = 29;
				break;
			case 2:
				mask = 42;
				break;
			case 3:
				mask = 104;
				break;
			case 4:
				mask = 14;
				break;
			case 5:
				mask = 118;
				break;
			default:
				mask = 96;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	private String productName="";
	
	private String systemName = "";
	private String userName = "";
	private String userMail = "";
	private String userCompany = "";
	private String versionCode = "";
	private String editionCode = "";
	private String productId = "";
	private String licenseKey = null;
	private String hardwareId = "";
	private String timestamp = "";
	/**
	 * count and expiryDate go together: buildReport prints the expiry date and count only when
	 * count is above zero.
	 */
	private int count = 0;
	private Date expiryDate=null;
	private String serialNumber="";
	private String tier="";
	private boolean trial=false;
	private String notes="";

	
	private String baseUrl = STRINGS[46];
	private String pageUrl =STRINGS[7];
	
	private Component parentComponent;
	private AppModel settings;
	private File outputFile = null;
	
	public LicenseReport(Component parentComponent, AppModel settings,String productName)
	{
		
	}
	
	/**
	 * outputFile is set before loading because parseLines reports a null reader or a failure using
	 * outputFile's path.
	 */
	public LicenseReport(Component parentComponent, AppModel settings,String productName,File outputFile) {
		this.outputFile = outputFile;
		this.loadFromFile(outputFile);
	}

	/**
	 * Takes report fields from the settings, their key holder and the app info, and reads the
	 * hardware id from the host name. It also stamps the current time with timestampFormat, and
	 * that time later names the file saveToFile writes.
	 */
	public LicenseReport(Component parentComponent, AppModel settings, String productName, AppInfo appInfo) {

		this.parentComponent = parentComponent;
		this.settings = settings;
		this.productName = productName;
		
		ObfuscationKeys keys = settings.getKeys();

		this.systemName = keys.getSystemName();
		this.userName = keys.get(UserInfoField.USER_NAME);
		this.userMail = keys.get(UserInfoField.USER_MAIL);
		this.userCompany = keys.get(UserInfoField.USER_COMPANY);

		this.versionCode = settings.getVersionCode();
		this.editionCode = settings.getEditionCode();
		this.productId = settings.getProductId();

		this.licenseKey = appInfo.getLicenseKey(true);
		this.hardwareId = HardwareID.getHardwareIDFromHostName();

		
		timestamp = timestampFormat.format(new Date());
		
		pageUrl =STRINGS[7];
		baseUrl = STRINGS[46];
		
	}
	
	/**
	 * Starts with baseUrl and appends one labelled line per field, each ended by the same
	 * terminator from the table, then a closing text. Fields are used as they are, so a null
	 * licenseKey prints as the word null and trial prints as true or false.
	 */
	public String buildReport() {
		
		String text = "";
		
		text+=STRINGS[40];
		
		String body = baseUrl + STRINGS[50];
		
		String notePart = "";
		// Guarding on count keeps dateFormat from formatting an unset expiryDate. With count 3,
		// the note is the formatted date, a table separator, then 3.
		if (count > 0) 
		{
			notePart=(dateFormat.format(expiryDate)+STRINGS[10]+count+"");
		}

		body += STRINGS[18] + getProductName() + STRINGS[50];
		
		body += STRINGS[2] + timestamp + STRINGS[50];

		body += STRINGS[24] + editionCode + "" + productId + "" + versionCode + STRINGS[50];

		body += STRINGS[4] + hardwareId + STRINGS[50];

		body += STRINGS[48] + systemName + STRINGS[50];

		body += STRINGS[6] + userName + STRINGS[11] + userCompany + STRINGS[50];
		body += STRINGS[52] + userMail + STRINGS[50];

		body += STRINGS[45] + licenseKey + STRINGS[50];

		
		body += STRINGS[0] + notePart + STRINGS[50];
		
		body += STRINGS[35] + serialNumber + STRINGS[50];
		
        body += STRINGS[25] + tier + STRINGS[50];

		
		body += STRINGS[29] + trial + STRINGS[50];

		body+=STRINGS[47];
		
		return body;
	}
	
	public void copyToClipboard() {
		String report=buildReport();
		

		// Copy to clipboard
		StringSelection stringSelection = new StringSelection(report);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(stringSelection, null);
	
	}
	
	
	
	public void openInBrowser() throws IOException, URISyntaxException {
		String report = buildReport();
		// pageUrl is the address placed in the link, and baseUrl and the report become its two
		// encoded parameters.
		openUrl(pageUrl,baseUrl,report);
	}
		
	
	public void openUrl(String baseUrl,String startText,String endText) throws IOException, URISyntaxException {
		String param1=urlEncode(startText);
		String param2=urlEncode(endText);
		// The table pattern receives the address unencoded and the two texts URL-encoded, in that
		// order. The URI is then handed to the default browser, and Desktop throws if browsing is
		// unsupported.
		String url = String.format(STRINGS[39], baseUrl, param1, param2);
		// open default web browser with pre-filled url
		Desktop.getDesktop().browse(new URI(url));
	}
	
	private final static String urlEncode(String text)
	{
		try {
			// The charset name comes from the table, and the checked UnsupportedEncodingException
			// is rethrown unchecked so callers need not declare it.
			return URLEncoder.encode(text,STRINGS[21]).replace("",STRINGS[1]);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	
	/**
	 * Returns false without writing when no directory is given or when writing fails. On success,
	 * outputFile points at the new file.
	 */
	public boolean saveToFile(File directoryOfReport) {
		
		boolean result = false;
		final String[] keys = ObfuscationKeys.getKeys();

		if (directoryOfReport != null) 
		{

				// The file name joins versionCode, the timestamp with its spaces removed and a
				// fixed suffix, so two saves carrying the same timestamp overwrite each other.
				String timeMarker=timestamp.replace("", "").replace(" ", "");
				String fileName=versionCode+""+timeMarker+STRINGS[28];		
				String filePath = directoryOfReport.getAbsolutePath()+File.separator+ fileName;
				
				try (FileWriter fw = new FileWriter(filePath)) {
					PrintWriter out = new PrintWriter(fw);
					
					String report=buildReport();
					out.println(report);
					out.close();
					outputFile=new File(filePath);
					result = true;
				} catch (IOException e) {
					// A write failure warns the user in a dialog titled from the table and is
					// logged with its stack trace, and result stays false.
					JOptionPane.showMessageDialog(this.parentComponent,STRINGS[38] + filePath, STRINGS[34], JOptionPane.WARNING_MESSAGE);
					Log.logger.error(STRINGS[3] + Log.stackTrace(e));
					result=false;
				}

			}
		

		return result;
		
	}
	
	/**
	 * The file is parsed only when it exists. A failure while opening or parsing is logged,
	 * falling back to standard error when the logger has not been set up.
	 */
	public void loadFromFile(File input)
	{
		final String[] keys = ObfuscationKeys.getKeys();
		
		String currentEntry="";

		if(input.exists())
		{
			try (FileReader fr = new FileReader(input)) {
				parseLines(new BufferedReader(fr));
			} catch (Exception e) {
				if(Log.logger!=null)
				{
					Log.logger.error(STRINGS[13] + currentEntry + STRINGS[9]+input.getAbsolutePath());
					Log.logger.error(Log.stackTrace(e));
				}
				else
					System.err.println(STRINGS[43] + currentEntry + STRINGS[44]+input.getAbsolutePath());
			}
			return;
		}
		
		
		
		if(Log.logger!=null)
			Log.logger.error(STRINGS[22]+input.getAbsolutePath());
		else
			System.err.println(STRINGS[36]+input.getAbsolutePath());
		
	}

	public void parseLines(BufferedReader br) {
		String currentEntry="";
		
		final String[] keys = ObfuscationKeys.getKeys();
		
		try {
			if (br != null) {
				String sCurrentLine;

				while ((sCurrentLine = br.readLine()) != null) {
					// Each line is split on a table separator: item 0 is the label, item 1 trimmed
					// is the value, and a bare label yields an empty value. Text after a second
					// separator is dropped, and unknown labels are skipped.
					String[] items = sCurrentLine.split(STRINGS[37]);
					if (items.length > 0) {
						String value;
						currentEntry = items[0];
						if (items.length == 1) {
							value = "";
						} else {
							value = items[1].trim();
						}
						
						if (currentEntry.equals(STRINGS[33])) {
							timestamp = value;
						} else if (currentEntry.equals(STRINGS[17])) {
							systemName = value;
						} else if (currentEntry.equals(STRINGS[49])) {
							hardwareId = value;
						} else if (currentEntry.equals(STRINGS[42])) {
							// The edition line holds the edition code, then a part that is split
							// again into product id and version. Missing pieces leave the previous
							// values in place.
							String[] elements = value.split("");
							if (elements.length > 0) {
								editionCode = elements[0].trim();
							}
							if (elements.length > 1) {
								elements = elements[1].split(STRINGS[15]);
								if (elements.length > 0) {
									productId = elements[0].trim();
								}
								if (elements.length > 1) {
									versionCode = elements[1].trim();
								}
							}
						} else if (currentEntry.equals(STRINGS[26])) {
							// entry is recognised but not stored
						} else if (currentEntry.equals(STRINGS[12])) {
							licenseKey = value;
						} else if (currentEntry.equals(STRINGS[5])) {
							userMail = value;
						} else if (currentEntry.equals(STRINGS[20])) {
							String[] elements = value.split("");
							if (elements.length > 0) {
								userName = elements[0].trim();
							}
							if (elements.length > 1) {
								userCompany = elements[1].trim();
							}
						} else if (currentEntry.equals(STRINGS[32])) {
							String dateString="";
							// The first space-separated token is the date, and the second holds
							// the count between two delimiters. A non-numeric count throws; the
							// outer catch logs it, and the remaining lines are not read.
							String[] elements = value.split(" ");
							if (elements.length > 0) {
								dateString=elements[0].trim();
							}
							if(elements.length>1)
							{
								
								int left=elements[1].indexOf("");
								int right=elements[1].indexOf("");
								String countString=elements[1].substring(left+1,right).trim();
								count=Integer.valueOf(countString);
								
							}
							try
							{
								// An unparsable date is logged and leaves expiryDate as it was.
								expiryDate=dateFormat.parse(dateString);
							}catch(Exception e)
							{
								Log.logger.error(STRINGS[27]);
							}
						} else if (currentEntry.equals(STRINGS[31])) {
							tier = value;
						} else if (currentEntry.equals(STRINGS[14])) {
							// Lowercasing first makes the match case-insensitive, and any other
							// value sets trial to false.
							trial = value.toLowerCase().equals(STRINGS[23]);
						} else if (currentEntry.equals(STRINGS[30])) {
							serialNumber = value;
						}

					}

				}
				br.close();
				br=null;
			} else {
				// A null reader is logged as a missing file under outputFile's path.
				if(Log.logger!=null)
				{
					Log.logger.error(STRINGS[36]+outputFile.getAbsolutePath());
				}
				else
					System.err.println(STRINGS[36]+outputFile.getAbsolutePath());
			}
		} catch (Exception e) {
			// Any exception ends parsing, and fields set from earlier lines keep their new values.
			Log.logger.error(STRINGS[8] + currentEntry + STRINGS[44]+outputFile.getAbsolutePath());
			Log.logger.error(e.getStackTrace());
		}
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getTier() {
		return tier;
	}

	public void setTier(String tier) {
		this.tier = tier;
	}

	public boolean isTrial() {
		return trial;
	}

	public void setTrial(boolean trial) {
		this.trial = trial;
	}

	public File getOutputFile() {
		return outputFile;
	}

	public void setOutputFile(File outputFile) {
		this.outputFile = outputFile;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getLicenseKey() {
		return licenseKey;
	}

	public String getSystemName() {
		return systemName;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getEditionCode() {
		return editionCode;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	
}

/*
 * Writes a diagnostic report into a log file. writeReport picks a report directory from the
 * project context, sets up a log file there, then calls logDiagnostics. logDiagnostics logs three
 * sections in a fixed order (runtime and system facts, config-file details, application settings),
 * with the separator line between them. Every label and property key comes from a string table
 * built once when the class loads, before any method can run. readCommandOutput runs an external
 * process that writes to a file, then pulls marked sections out of that file.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.Level;

public class SystemDiagnostics {
	/**
	 * Not instantiable; every member is static.
	 */
	private SystemDiagnostics() { }

	public static Path writeReport(ProjectContext contextual, ActivationContext activation,
								   AppInfo appInfo, Level level) {
		// Stays the return value if the try block fails before setupLogFile returns, so callers
		// always get a path.
		Path reportFile = DefaultPaths.fallbackPath;

		try {
			Path reportDir = contextual.dirFor(activation.getProject(), appInfo).getCategory();
			Path file = reportDir.resolve(strings[67]);

			// The path from setupLogFile replaces the fallback, and the report lines are logged
			// only after the file is set up.
			reportFile = Log.setupLogFile(file, level);
			logDiagnostics(contextual, activation, appInfo);
		} catch (Exception e) {
			Log.logger.error(Log.formatException(e));
		}

		return reportFile;
	}

	public static void logDiagnostics(ProjectContext contextual, ActivationContext activation,
									  AppInfo appInfo) {
		// Each section after the file details is preceded by the separator line.
		SystemDiagnostics.logSystemInfo(activation);
		SystemDiagnostics.logFileDetails(contextual, activation, appInfo);
		Log.logger.info(strings[46]);
		SystemDiagnostics.logSettings(appInfo);
		Log.logger.info(strings[46]);
		Log.logger.info(strings[28]);
	}

	public static void logSystemInfo(ActivationContext activation) {
		String version = BuildInfo.getVersionString();
		String buildDate = BuildInfo.getBuildDate();
		String gitVersion = BuildInfo.getBuildTag();
		Date created = new Date();
		String timestamp = new SimpleDateFormat(strings[24]).format(created);

		timestamp = timestamp.replace("", "");
		timestamp = timestamp.replace("", "");

		Log.logger.info(strings[61]);
		Log.logger.info(strings[16] + timestamp);
		Log.logger.info(strings[32] + version + strings[88] + buildDate);
		Log.logger.info(strings[87] + gitVersion);
		Log.logger.info(strings[46]);
		Log.logger.info(strings[47]);

		// Start time and uptime are both rendered through BusyState.format.
		long startTime = BusyState.getStartTime();
		Log.logger.info(strings[36] + BusyState.format(startTime) + strings[4]);

		long upTime = BusyState.getUpTime();
		Log.logger.info(strings[79] + BusyState.format(upTime) + strings[75]);

		// Each figure is converted from bytes to MiB by two integer divisions: 536870912 / 1024 /
		// 1024 = 512. When maxMemory reports Long.MAX_VALUE, meaning no limit, a fixed label is
		// logged in place of that huge number.
		String mem = strings[35];
		mem += strings[14]; mem += (Runtime.getRuntime().freeMemory() / 1024 / 1024);
		mem += strings[95]; mem += ((Runtime.getRuntime().maxMemory() == Long.MAX_VALUE) ? strings[81] : (Runtime.getRuntime().maxMemory() / 1024 / 1024));
		mem += strings[54]; mem += (Runtime.getRuntime().totalMemory() / 1024 / 1024);
		Log.logger.info(mem);

		Log.logger.info(strings[46]);
		Log.logger.info(strings[1]);

		Log.logger.info(strings[97] + System.getProperty(strings[0]));
		Log.logger.info(strings[60] + System.getProperty(strings[73]));
		Log.logger.info(strings[12] + System.getProperty(strings[71]));
		Log.logger.info(strings[72] + System.getProperty(strings[13]));
		Log.logger.info(strings[40] + System.getProperty(strings[68]));
		Log.logger.info(strings[91] + System.getProperty(strings[85]));
		Log.logger.info(strings[74] + System.getProperty(strings[92]));
		Log.logger.info(strings[90] + System.getProperty(strings[77]));
		Log.logger.info(strings[10] + System.getProperty(strings[52]));
		Log.logger.info(strings[34] + System.getProperty(strings[50]));
		Log.logger.info(strings[38] + System.getenv(strings[29]));
		// Unlike logFileDetails, this only needs activation, and accepts null.
		if (activation != null) {
			Log.logger.info(strings[5] + activation.getProject());
		} else {
			Log.logger.info(strings[33]);
		}

		Log.logger.info(strings[46]);
		Log.logger.info(strings[43]);
		Log.logger.info(strings[83] + System.getProperty(strings[62]));
		Log.logger.info(strings[9] + System.getProperty(strings[82]));
		Log.logger.info(strings[6] + System.getProperty(strings[84]));
		Log.logger.info(strings[37] + System.getProperty(strings[30]));
		Log.logger.info(strings[53] + System.getProperty(strings[18]));
		Log.logger.info(strings[51] + System.getProperty(strings[93]));
		Log.logger.info(strings[59] + System.getProperty(strings[22]));
		Log.logger.info(strings[25] + System.getProperty(strings[63]));
		Log.logger.info(strings[78] + System.getProperty(strings[48]));
		Log.logger.info(strings[3] + System.getProperty(strings[76]));

		if (false) {
				String output = readCommandOutput();

				Log.logger.info(strings[46]);
				Log.logger.info(strings[49]);
				Log.logger.info(strings[21]);
				Log.logger.info(output);
				Log.logger.info(strings[46]);
		}
	}
	private static void logFileDetails(ProjectContext contextual, ActivationContext activation,
									   AppInfo appInfo) {
		// Guards every dereference below. If either argument is null, only a short notice follows
		// the separator.
		if (activation == null || contextual == null) {
			Log.logger.info(strings[46]);
			Log.logger.info(strings[31]);
		} else {
			if (activation.isActive()) {
				Log.logger.info(strings[46]);
				Log.logger.info(strings[86]);
				Log.logger.info(strings[39]);
				Log.logger.info(strings[69]);
			}

			// The config location from the context is resolved against the activation's root
			// directory.
			File configFile = Files2.resolve(activation.getRootDir(),
					contextual.configFor(appInfo));
			
			Log.logger.info(strings[46]);
			Log.logger.info(strings[20]);
			Log.logger.info(strings[65] + configFile.getAbsolutePath());
			// The status label depends on whether the context is enabled. The display name and
			// name follow it on the same line.
			String propStatusLine = contextual.isEnabled() ? strings[2] : strings[70];
			Log.logger.info(propStatusLine + contextual.getDisplayName() + strings[58]+contextual.getName()+"");
		}
	}

	private static void logSettings(AppInfo appInfo) {
		// A null appInfo logs a single notice instead of the ten setting lines.
		if (appInfo != null) {
			Log.logger.info(strings[64] + appInfo.getTitle());
			Log.logger.info(strings[98] + appInfo.getVendor());
			Log.logger.info(strings[89] + appInfo.getBuild());
			Log.logger.info(strings[19] + appInfo.getPath());
			Log.logger.info(strings[94] + appInfo.getOwner());
			Log.logger.info(strings[56] + appInfo.getLocale());
			Log.logger.info(strings[23] + appInfo.getTheme());
			Log.logger.info(strings[55] + appInfo.getScale());
			Log.logger.info(strings[66] + appInfo.getMode());
			Log.logger.info(strings[7] + appInfo.getLevel());
		} else {
			Log.logger.info(strings[42]);
		}
	}
	
	/**
	 * Returns null if the process cannot start, if the wait is interrupted, or if reading the
	 * output file fails. Otherwise it returns the collected text, one line per newline.
	 */
	public static String readCommandOutput() {
		String output = "";
		String outFile = strings[11];

		try {
			ProcessBuilder proc = new ProcessBuilder(strings[27],
					strings[15], strings[80], strings[96], outFile);
			System.out.println(strings[44]);
			// Blocks until the process exits, so the file is complete before it is read.
			proc.start().waitFor();
		} catch (InterruptedException e) {
			// Restores the interrupt flag, which waitFor clears, so callers can still see it.
			Thread.currentThread().interrupt();
			return null;
		} catch (IOException e) {
			Log.logger.debug(Log.formatException(e));
			return null;
		}

		try (BufferedReader reader = new BufferedReader(new FileReader(outFile))) {
			String line;

			System.out.println(String.format(strings[8], outFile));

			while ((line = reader.readLine()) != null) {
				// A start-marker line and the line after it are kept. Lines are then gathered
				// until an end-marker line or end of file, skipping those with either of two
				// prefixes. The file may hold several such sections.
				if (line.trim().startsWith(strings[26])) {
					output += line + "\n";
					output += reader.readLine() + "\n";
					// this line is read and dropped before the section is collected
					line = reader.readLine();
					while ((line = reader.readLine()) != null && !line.trim().startsWith(strings[45])) {
						if (!line.trim().startsWith(strings[41]) && !line.trim().startsWith(strings[17])) {
							output += line + "\n";
						}
					}
					System.out.println(strings[57]);
				}
			}
		} catch (IOException e) {
			Log.logger.debug(Log.formatException(e));
			return null;
		}
		
		return output;
	}
	
	private static final String separator;
	private static final String[] strings;

	static {
		// Holds 99 entries. The second decode call starts writing at the index the first one
		// returned, so the two runs fill the table back to back.
		String[] decoded = new String[99];
		int count = decode("", 7, 17, decoded, 0);
		decode("", 9, 31, decoded, count);
		strings = decoded;
		// Caches the separator entry that the logging methods print between sections.
		separator = strings[46];
	}

	// decodes consecutive chunks; the char after each chunk holds the length of the next one
	private static int decode(String encoded, int firstLength, int key, String[] target, int index) {
		int length = encoded.length();
		int chunkLength = firstLength;
		// Starts at -1 so the increment at the top of the loop makes the first chunk begin at 0.
		// Later increments step past the length char that precedes each chunk.
		int position = -1;
		if (length == 0) {
			java.util.Arrays.fill(target, "");
			return index;
		}
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int i = 0;
			do {
				int mask;
				// The mask cycles through seven constants by position within the chunk. Each char
				// is XORed with key XOR mask, and applying the same XOR again restores the
				// original.
				switch (i % 7) {
					case 0:
						mask = 116;
						break;
					case 1:
						mask = 120;
						break;
					case 2:
						mask = 104;
						break;
					case 3:
						mask = 110;
						break;
					case 4:
						mask = 81;
						break;
					case 5:
						mask = 66;
						break;
					default:
						mask = 78;
						break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
			} while (++i < chars.length);
			// Interning lets equal decoded strings share one instance.
			target[index++] = new String(chars).intern();
			// With firstLength 7, the first chunk covers positions 0 to 6. position becomes 7,
			// charAt(7) gives the next length, and the next chunk starts at 8.
			position += chunkLength;
			// Stops once the chunk ends at or past the end of the input. The return value is the
			// next free slot in target.
			if (position >= length) {
				return index;
			}
			chunkLength = encoded.charAt(position);
		}
	}
}

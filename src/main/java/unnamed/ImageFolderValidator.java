/*
 * Checks a dataset folder for a metadata file named after the folder and an images subfolder, then
 * records problems in an array indexed by ImageError. The validate method scans the folder, has
 * readInfo set colorMode and expectedCount from the metadata, and takes a file-name prefix from
 * the first image file. It then hands the images folder to checkImages, which either counts files
 * or ticks off the expected suffixes in pendingFiles. Log text, file names and suffixes all come
 * from the STRINGS table.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageFolderValidator {

	private File folder;

	private String prefix;
	private boolean colorMode;
	private int expectedCount;

	/**
	 * One slot per ImageError constant, written at the index given by getIndex; slots with no
	 * problem found stay null.
	 */
	private ImageError errors[];

	// File name suffixes that are expected inside the image folder
	private List<String> pendingFiles = new ArrayList<>();
	{
		pendingFiles.addAll(Arrays.asList(STRINGS[39], STRINGS[27], STRINGS[3], STRINGS[5], STRINGS[0], STRINGS[15], STRINGS[38], STRINGS[18], STRINGS[4], STRINGS[29], STRINGS[8]));}

	private static final String[] STRINGS;

	// Decodes the string table used for file names and log messages
	static {
		// Builds the table from the encoded string: each chunk's length is read from the character
		// just before it, and each character is XORed with a key combined with a mask picked by
		// its position modulo 7.
		String[] decoded = new String[40];
		int count = 0;
		String encoded = "";
		int encodedLength = ""
				.length();
		char chunkLength = '\n';
		int position = -1;
		// When the encoded source has length zero, the loops are skipped and every one of the 40
		// entries gets the same fill value.
		if (encodedLength == 0) {
			Arrays.fill(decoded, "");
			STRINGS = decoded;
		} else
		outer: while (true) {
			int key = 45;
			position++;
			String chunk = encoded.substring(position, position + chunkLength);
			int mode = -1;
			while (true) {
				int currentMode = mode;
				int savedMode = mode;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int remaining = charCount;
				char[] buffer = chars;
				int currentKey = key;
				int pending;
				if (charCount <= 1) {
					pending = 0;
				} else {
					pending = 1;
				}
				while (true) {
					if (pending != 0) {
						int limit = remaining;
						char[] bufferCopy = buffer;
						int keyCopy = currentKey;
						remaining = limit;
						if (limit <= index) {
							String value = new String(buffer).intern();
							int remainingCopy = remaining;
							switch (currentMode) {
								case 0:
									decoded[count++] = value;
									if ((position += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(position);
										break;
									}
									STRINGS = decoded;
									break outer;
								default:
									decoded[count++] = value;
									if ((position += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(position);
										continue outer;
									}
									encoded = "";
									encodedLength = "".length();
									chunkLength = '\b';
									position = -1;
									break;
							}
							key = 10;
							position++;
							chunk = encoded.substring(position, position + chunkLength);
							mode = 0;
							break;
						}
						pending = 0;
						continue;
					}
					int xorKey = currentKey;
					char[] target = buffer;
					int targetIndex = index;
					while (true) {
						char[] targetCopy = target;
						int targetIndexCopy = targetIndex;
						int xorKeyCopy = xorKey;
						char current = target[targetIndex];
						int mask;
						switch (index % 7) {
							case 0:
								mask = 32;
								break;
							case 1:
								mask = 74;
								break;
							case 2:
								mask = 34;
								break;
							case 3:
								mask = 14;
								break;
							case 4:
								mask = 9;
								break;
							case 5:
								mask = 95;
								break;
							default:
								mask = 69;
								break;
						}
						targetCopy[targetIndexCopy] = (char) (current ^ (xorKeyCopy ^ mask));
						index++;
						if (currentKey != 0) {
							pending = 1;
							break;
						}
						xorKey = currentKey;
						target = buffer;
						targetIndex = currentKey;
					}
				}
			}
		}
	}

	public ImageFolderValidator(File folder) {
		this.folder = folder;
		this.prefix = null;

		// Sized from ImageError.values(), so the array keeps one slot for each constant.
		errors = new ImageError[ImageError.values().length];
	}

	public ImageError[] validate() {
		// The folder must be an existing directory, because listFiles returns null otherwise and
		// the loop below would throw.
		Log.LOGGER.info(STRINGS[28] + folder.getName());

		File information = null;
		File images = null;

		for (File file : folder.listFiles()) {
			if (file.isFile()) {
				if (file.getName().equalsIgnoreCase(folder.getName() + STRINGS[32])) {
					information = file;

					Log.LOGGER.info(folder.getName() + STRINGS[20] + STRINGS[23]);
					// readInfo runs during the scan but checkImages runs only after it, so
					// colorMode and expectedCount are already set whichever order the files are
					// listed in.
					readInfo(information);
				}
			}
			
			if (file.isDirectory()) {
				if (file.getName().equalsIgnoreCase(STRINGS[9])) {
					images = file;

					Log.LOGGER.info(folder.getName() + STRINGS[20] + STRINGS[26]);

					File[] imageFiles = images.listFiles();
					// The order of listFiles is unspecified, so the prefix comes from whichever
					// file happens to be listed first. Suffixes are tried in list order, and
					// replace removes every occurrence of the matched suffix.
					File firstFile = imageFiles.length > 0 ? imageFiles[0] : null;
					for (String n : pendingFiles) {
						if (firstFile != null && firstFile.getName().endsWith(n)) {
							prefix = firstFile.getName().replace(n, "");
							break;
						}
					}
				}
			}
		}

		if (information == null) {
			Log.LOGGER.error(folder.getName() + STRINGS[20] + STRINGS[25]);
			errors[ImageError.LocFileNotFound.getIndex()] = ImageError.LocFileNotFound;
		}

		// A metadata file that exists but has zero bytes is reported separately from a missing
		// one.
		if (information != null && information.length() == 0) {
			Log.LOGGER.error(folder.getName() + STRINGS[20] + STRINGS[16]);
			errors[ImageError.LocFileNotFound.getIndex()] = ImageError.LocFileEmpty;
		}

		if (images == null) {
			Log.LOGGER.error(folder.getName() + STRINGS[20] + STRINGS[14]);
			errors[ImageError.IMGFolderNotFound.getIndex()] = ImageError.IMGFolderNotFound;
		} else {
			checkImages(images);
		}

		Log.LOGGER.info(STRINGS[10]);

		return errors;
	}

	private void checkImages(File images) {
		if (colorMode) {
			// In color mode only the number of entries is checked, with subdirectories counted
			// too. With expectedCount 9, nine or more entries pass.
			if (images.listFiles().length >= expectedCount) return;

			Log.LOGGER.error(folder.getName() + STRINGS[35] + STRINGS[31]);
			errors[ImageError.MissingImages.getIndex()] = ImageError.MissingImages;

			return;
		}

		// With no prefix found, no per-file check is made.
		if (prefix != null) {
			boolean empty = false;

			for (File file : images.listFiles()) {
				String name = file.getName();

				// A single zero-length file is enough to flag the whole folder.
				if (file.length() == 0) {
					empty = true;
				}

				if (name.startsWith(prefix)) {
					name = name.substring(prefix.length());
				}

				// The prefix is stripped so the remainder matches a suffix entry. Names not in the
				// list, and repeats, change nothing.
				pendingFiles.remove(name);
			}

			if (empty) {
				Log.LOGGER.error(folder.getName() + STRINGS[20] + STRINGS[1]);
				errors[ImageError.NoColoredImages.getIndex()] = ImageError.EmptyImages;
			}

			// Exactly four leftovers that are all in this particular set give NoColoredImages; any
			// other set of four counts as missing images.
			if (pendingFiles.size() == 4) {
				if (pendingFiles.containsAll(Arrays.asList(STRINGS[12], STRINGS[2], STRINGS[33], STRINGS[37]))) {
					Log.LOGGER.error(folder.getName() + STRINGS[20] + STRINGS[17]);
					errors[ImageError.NoColoredImages.getIndex()] = ImageError.NoColoredImages;

					return;
				}

				Log.LOGGER.error(folder.getName() + STRINGS[20] + STRINGS[36]);
				errors[ImageError.MissingImages.getIndex()] = ImageError.MissingImages;

				return;
			}

			if (pendingFiles.isEmpty() == false) {
				Log.LOGGER.error(folder.getName() + STRINGS[20] + STRINGS[36]);
				errors[ImageError.MissingImages.getIndex()] = ImageError.MissingImages;
			}
		}
	}

	private void readInfo(File file) {
		try {
			String text = new String(Files.readAllBytes(file.toPath()));

			String mode = extractValue(text, STRINGS[7]);

			if (mode.equalsIgnoreCase(STRINGS[6]) || mode.equalsIgnoreCase(STRINGS[21])) {
				Log.LOGGER.info(folder.getName() + STRINGS[20] + STRINGS[34]);

				colorMode = true;

				int width = Integer.parseInt(extractValue(text, STRINGS[22]));
				int height = Integer.parseInt(extractValue(text, STRINGS[30]));

				// Integer division, plus one: width 4096 and height 2048 give 4*2+1 = 9, and width
				// 1500 counts as 1.
				expectedCount = (width / 1024) * (height / 1024) + 1;
			} else {
				Log.LOGGER.info(folder.getName() + STRINGS[20] + STRINGS[24]);

				colorMode = false;
			}

		} catch (IOException e) {
			// On a read failure the mode fields keep their earlier values, false and 0 on a fresh
			// instance. A NumberFormatException from parseInt is not caught here.
			Log.LOGGER.error(STRINGS[19]);
			e.printStackTrace();
		}
	}

	private String extractValue(String text, String name) {
		// Uses the last occurrence of the name and reads to the end of that line, or to the end of
		// the text. The name must be present and the line must split into at least two parts, or
		// this throws.
		int start = text.lastIndexOf(name);
		int end = text.indexOf('\n', start);
		String frame = text.substring(start, end < 0 ? text.length() : end);
		String[] pr = frame.split(STRINGS[11]);

		return pr[1].replaceAll(STRINGS[13], "").trim();
	}
}

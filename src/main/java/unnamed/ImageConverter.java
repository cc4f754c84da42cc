/*
 * Command-line converter: loadSource reads the items from the path in the first argument, then
 * processAll renders each item in its edit modes and writes one image per size into a per-item
 * output folder, followed by an item info file. loadSource must run before processAll, which
 * iterates the items it sets. Write failures and I/O or memory errors are counted rather than
 * thrown, and main turns the result into exit code 0 or 1.
 */
package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import geometry2.Size;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Rendert jedes Element in allen passenden Modi und speichert die Bilder ab.
 */
public class ImageConverter {

	private static final String[] messages;

	// Entschlüsselt die eingebetteten Texte: jeder Teil trägt seine Länge vorab und ist XOR-maskiert.
	static {
		String[] decoded = new String[19];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int partLength = 20;
		int key = 71;
		boolean lastBlock = false;
		int pos = -1;
		java.util.Arrays.fill(decoded, "");
		// Each part is read from the packed text right after its length character; when the first
		// block runs out, a second block with its own starting length and key is read, and
		// lastBlock ends the loop after it.
		if (packedLength > 0) while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
				case 0:
					mask = 3;
					break;
				case 1:
					mask = 10;
					break;
				case 2:
					mask = 96;
					break;
				case 3:
					mask = 107;
					break;
				case 4:
					mask = 65;
					break;
				case 5:
					mask = 5;
					break;
				default:
					mask = 78;
					break;
				}
				// The mask cycles every seven characters and is combined with the current block's
				// key.
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += partLength;
			if (pos < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			partLength = 23;
			pos = -1;
			key = 94;
			lastBlock = true;
		}
		messages = decoded;
	}

	private static final EditMode[] allFormats = new EditMode[] { EditMode.PRIMARY, EditMode.ROTATE,
		EditMode.MIRROR, EditMode.SCALE, EditMode.TILT, EditMode.SKEW, EditMode.INVERT,
		EditMode.CROP };

	private static final EditMode[] primaryFormat = new EditMode[] { EditMode.PRIMARY };

	private List<Document2> items;

	private boolean overwrite = false;

	@NonNull
	private ImageFormat format = ImageFormat.PNG;

	public static void main(String... args) {
		ImageConverter cv = new ImageConverter();
		boolean success = false;
		try {
			cv.loadSource(args);
			success = cv.processAll(messages[10]);
		} catch (Exception e) {
			Log.logger.error(Log.describe(e));
		}
		// Unless the debug flag is set, the process waits for console input before exiting.
		if (!DebugFlags.get()) {
			ConsoleInput.waitForInput(System.in, messages[3]);
		}
		System.exit(success ? 0 : 1);
	}

	public void loadSource(String... inputPar) {
		int[] flowState = ConvertException.getFlowState();
		if (inputPar.length < 1) {
			throw new ConvertException(messages[7]);
		}
		// Overwrite is enabled only when exactly two arguments are given and the second equals the
		// expected keyword; any other extra argument is ignored.
		if (inputPar.length == 2 && messages[14].equals(inputPar[1])) {
			overwrite = true;
		}
		Path input = Paths.get(inputPar[0]);
		if (!input.toFile().exists()) {
			throw new ConvertException(messages[15].concat(input.toString()));
		}
		items = MetadataReader.read(input.toFile(), ReadMode.BOTH);
		// An existing path that yields no items is an error too, so processAll can rely on a
		// non-null list.
		if (PathChecks.isEmpty(items)) {
			throw new ConvertException(messages[12].concat(input.toString()));
		}
		if (flowState != null) {
			Registry2.set("");
		}
	}

	public boolean processAll(String output) {
		// index starts at 1 so the progress message reads as 1 of max for the first item.
		int max = items.size(), index = 1, failures = 0;
		int[] flowState = ConvertException.getFlowState();
		Log.logger.info(PathChecks.format(messages[5], max));
		for (Document2 item : items) {
			Path outDir = item.getOutputDir().resolve(output);
			Log.logger.info(PathChecks.format(messages[6], index++, max, item.getName()));
			EditMode[] formats = formatsFor(item);
			try {
				if (overwrite) {
					FileOps.reset(outDir, true);
					Log.logger.info(messages[8]);
					if (flowState != null) {
						continue;
					}
				}
				FileOps.ensure(outDir, false);
				// A failed writeImage counts one failure but the loop moves on to the next mode,
				// so an item with two failing modes adds 2.
				for (EditMode format : formats) {
					Log.logger.info(PathChecks.format(messages[11], format.toString()));
					if (!writeImage(item, format, outDir)) {
						failures++;
					}
					Log.logger.info(messages[13]);
				}
				// The info file is written only after every mode has been attempted; an exception
				// skips it for this item.
				ItemInfoWriter.write(outDir.resolve(messages[4]), item, this.format);
			} catch (OutOfMemoryError | IOException e) {
				Log.logger.error(Log.describeWithMessage(e, messages[1]));
				failures++;
			}
		}
		Log.logger.info(PathChecks.format(messages[2], max));
		if (failures > 0) {
			Log.logger.error(PathChecks.format(messages[0], failures));
		}
		// True only when no mode and no item failed.
		return failures == 0;
	}

	EditMode[] formatsFor(Document2 item) {
		// Custom items are rendered only in PRIMARY; all others in all eight modes.
		return item.isCustom() ? primaryFormat : allFormats;
	}

	public boolean hasItems() {
		return !PathChecks.isEmpty(items);
	}

	boolean writeImage(final Document2 item, final EditMode mode, @Nullable2 final Path outDir)
		throws OutOfMemoryError, IOException {
		ImageRenderer root = item.createRenderer();
		if (root == null) {
			throw new IllegalArgumentException(messages[9].concat(item.getName()));
		}
		if (!item.supports(mode)) {
			throw new IllegalArgumentException(messages[18].concat(item.getName())
				.concat(messages[16]).concat(mode.toString()));
		}
		// The item is rendered once per mode, and ImageIo.scale then hands each sized image to the
		// callback.
		BufferedImage origin = root.render(mode).toBufferedImage();
		// Für jede Größe eine Datei erzeugen.
		BiFunction<Size, BufferedImage, Boolean> callback = (size, image) -> {
			// Each size gets its own mode from mode.forPoint(size.x, size.y), which sets the file
			// name.
			ConvertedImage btm = new ConvertedImage(this, item, mode.forPoint(size.x, size.y), image);
			String fileName = format.toFileName(btm.buildFileName(), true);
			// Without an output directory nothing is saved and the size counts as a success.
			if (outDir == null) {
				return true;
			}
			Path sizeDir = outDir.resolve(fileName);
			boolean success = ImageIo.save(btm.image, sizeDir, format);
			if (!success) {
				Log.logger.error(messages[17].concat(btm.toString()));
			}
			return success;
		};
		boolean success = ImageIo.scale(origin, 512, true, callback);
		if (Registry2.get() == null) {
			ConvertException.setFlowState(new int[3]);
		}
		return success;
	}

}

package app.stitch;

import java.io.StringWriter;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import annotations.NonNull;
import annotations.Nullable;
import render.RenderSettings;
import unnamed.ActivationContext;
import unnamed.ConsoleInput;
import unnamed.DebugFlags;
import unnamed.Document2;
import unnamed.EditMode;
import unnamed.FileOps;
import unnamed.ImageFormat;
import unnamed.LoggingView;
import unnamed.Logger2;
import unnamed.MessagePanel;
import unnamed.Translator;

/*
 * Settings for one run of the external stitching tool, which is started
 * with the project path, the image path, the output mode and further options.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class StitchProject {
	private static final Boolean usesNewArgs = Boolean.TRUE;

	public final @NonNull Path projectPath;
	public final @NonNull Path imagePath;
	public final @NonNull OutputMode outputMode;
	public boolean autoStitch = true;
	public int featureCount = 16;
	public int minMatches = 8;
	public int threshold = 0;
	public int rowCount = 1;
	public int blendDepth = 2;
	public float confidence = 0.50f;
	public boolean useCache = true;
	public int levels = 1;
	public int exposureMode = 1;
	public @NonNull String extraArgs = "";
	public final @NonNull MessagePanel logger;

	public StitchProject(final @NonNull Path projectPath, final @NonNull Path imagePath, final @Nullable OutputMode outputMode) {
		this(projectPath, imagePath, outputMode, null);
	}

	public StitchProject(final @NonNull Path projectPath, final @NonNull Path imagePath, @Nullable final OutputMode outputMode, @Nullable final MessagePanel logger) {
		this.projectPath = Objects.requireNonNull(projectPath);
		this.imagePath = Objects.requireNonNull(imagePath);
		this.outputMode = outputMode == null ? OutputMode.FOLDER : outputMode;
		this.logger = logger != null ? logger : LoggingView.instance;
	}

	public StitchProject(final @NonNull Path projectPath, final @NonNull Path imagePath) {
		this(projectPath, imagePath, null);
	}

	private static final String[] lookupStrings;
	private static final Path basePath;

	/**
	 * Runs the stitching tool and logs its output.
	 *
	 * @return the exit code of the tool, or -1 if the settings are invalid
	 */
	public int runStitch() {
		if (!isValid()) {
			logger.error(lookupStrings[26]);
			return -1;
		}

		final List<String> args = new ArrayList<>();
		args.add(getToolPath().toString());
		args.add(projectPath.toString());
		args.add(imagePath.toString());
		args.add(outputMode.name().toLowerCase());

		if (!usesNewArgs()) {
			args.add(lookupStrings[1]);
			args.add(Boolean.toString(autoStitch));
			args.add(lookupStrings[15]);
			args.add(Integer.toString(featureCount));
			args.add(lookupStrings[23]);
			args.add(Integer.toString(minMatches));
			args.add(lookupStrings[34]);
			args.add(Integer.toString(threshold));
			args.add(lookupStrings[10]);
			args.add(Integer.toString(rowCount));
			args.add(lookupStrings[4]);
			args.add(Integer.toString(blendDepth));
			args.add(lookupStrings[2]);
			args.add(Float.toString(confidence));
			args.add(lookupStrings[27]);
			args.add(Boolean.toString(useCache));

			// optional args only when not at their default
			if (levels != 1) {
				args.add(lookupStrings[14]);
				args.add(Integer.toString(levels));
			}
			if (exposureMode != 1) {
				args.add(lookupStrings[3]);
				args.add(Integer.toString(exposureMode));
			}

			if (!extraArgs.isEmpty()) {
				args.add(lookupStrings[20]);
				args.add(extraArgs);
			}
		}

		final StringWriter writer = new StringWriter(1000);
		final int status = ConsoleInput.run(writer, getToolPath().getParent()
			.toFile(), args.toArray(new String[0]));
		logger.print(writer.toString());
		logger.print(new StringBuilder(lookupStrings[31]).append(status)
			.toString());
		return status;
	}

	/**
	 * @return whether the stitching tool is ready to be called
	 */
	public boolean isValid() {
		final Path bp = getToolPath();

		if (!bp.toFile().exists()) {
			logger.error(new StringBuilder().append(bp)
				.append(lookupStrings[32])
				.toString());
			return false;
		} else if (!projectPath.toFile().exists()) {
			logger.error(new StringBuilder().append(projectPath)
				.append(lookupStrings[19])
				.toString());
			return false;
		} else if (!imagePath.toFile().exists()) {
			logger.error(new StringBuilder().append(imagePath)
				.append(lookupStrings[19])
				.toString());
			return false;
		} else if (outputMode == null) {
			return false;
		} else if (featureCount < 1) {
			return false;
		} else if (minMatches < 1) {
			return false;
		} else if (threshold < 0) {
			return false;
		} else if (blendDepth < 1) {
			return false;
		} else if (confidence < 0.05f) {
			return false;
		} else if (rowCount < 1) {
			return false;
		}

		return true;
	}

	/**
	 * Stitches the given document and logs the progress to a new log.
	 *
	 * @param origDoc      document to stitch
	 * @return full stitch operation success
	 */
	public static boolean stitchImage(final @NonNull Document2 origDoc) {
		final RenderSettings rs = RenderSettings.getInstance();
		final Logger2 logger = rs.openLog(new StringBuilder(String.valueOf(Translator.translate(lookupStrings[28], new Object[0]))).append(lookupStrings[21])
			.append(origDoc.getName())
			.toString());
		logger.status(Translator.translate(lookupStrings[25], new Object[0]));
		final boolean success = stitchWithLogger(origDoc, logger);
		logger.close();
		return success;
	}

	/**
	 * Create a stitch project and stitch images.
	 *
	 * @param origDoc      document to stitch
	 * @param logger       receives progress and errors
	 * @return full stitch operation success
	 */
	public static boolean stitchWithLogger(final @NonNull Document2 origDoc, final @Nullable Logger2 logger) {
		if (origDoc.isLocked()) {
			logger.error(lookupStrings[7]);
			return false;
		}

		final Path imagePath;
		try {
			imagePath = FileOps.exportImage(origDoc.getImage(), 100.0f);
		} catch (final FileAlreadyExistsException e) {
			logger.exception(e);
			return false;
		}

		Path projectPath = origDoc.getDirectory();
		if (!origDoc.isSequence()) {
			projectPath = projectPath.resolve(ImageFormat.JPG.toFileName(origDoc.getMetadata()
				.get(EditMode.NAME), false));
		}

		final OutputMode outputMode = origDoc.isSequence() ? OutputMode.STITCHED_UHD_FOLDER : OutputMode.SINGLE_IMAGE;
		final StitchProject sp = new StitchProject(projectPath, imagePath, outputMode, logger);
		sp.autoStitch = true;

		if (sp.runStitch() != 0) {
			logger.error(lookupStrings[6]);
			return false;
		}

		return true;
	}

	/**
	 * @return location of the stitching tool
	 */
	public static Path getToolPath() {
		final String path = ImageUtils.getVersion();
		if (DebugFlags.isDebug()) {
			Path stitchPath;
			if (usesNewArgs()) {
				stitchPath = Paths.get(lookupStrings[16], lookupStrings[8], lookupStrings[22], lookupStrings[5], lookupStrings[30]);
				if (path == null) {
					stitchPath = Paths.get(lookupStrings[24], lookupStrings[9], lookupStrings[33], lookupStrings[17], lookupStrings[12]);
				}
			} else {
				stitchPath = Paths.get(lookupStrings[24], lookupStrings[9], lookupStrings[33], lookupStrings[17], lookupStrings[12]);
			}
			return basePath.resolve(stitchPath);
		} else {
			final ActivationContext eng = ActivationContext.get();
			return Paths.get(eng.getStitcherPath());
		}
	}

	/**
	 * @return whether the newer tool and argument handling are used
	 */
	private static boolean usesNewArgs() {
		return usesNewArgs;
	}

	static {
		// decodes the packed lookup strings
		final String[] decoded = new String[35];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u000f';
		int position = -1;
		int key = 102;
		boolean lastBlock = false;
		java.util.Arrays.fill(decoded, "");
		if (!packed.isEmpty()) while (true) {
			position++;
			final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
					case 0:
						mask = 117;
						break;
					case 1:
						mask = 113;
						break;
					case 2:
						mask = 127;
						break;
					case 3:
						mask = 80;
						break;
					case 4:
						mask = 30;
						break;
					case 5:
						mask = 1;
						break;
					default:
						mask = 16;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			chunkLength = '\u0005';
			position = -1;
			key = 70;
			lastBlock = true;
		}
		lookupStrings = decoded;
		basePath = Paths.get(lookupStrings[0], lookupStrings[11], lookupStrings[29], lookupStrings[13], lookupStrings[18]);
	}
}

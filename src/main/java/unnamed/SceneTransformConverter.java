/*
 * Command-line tool that copies a model file into an output folder and writes a pose read from a
 * scene file into the copy. main checks the arguments and paths, builds the output path and runs
 * writeConverted. writeConverted calls readTransform, which parses a translation, a rotation axis
 * and an angle into a Matrix, and hands that Matrix to PoseWriter. User-facing text comes from the
 * messages table built at class load, and exitProgram ends the run, first waiting for input when
 * the run failed.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

import geometry2.Matrix;

/** Copies a model and sets the copy's transform to the one read from a scene file. */
public class SceneTransformConverter {
	private Path sourcePath;//model that is copied to the output
	private Path inputPath;//scene file the transform is read from
	private Path outputPath;//copy of sourcePath that receives the transform
	/**
	 * Filled once by the static block; callers index it at fixed positions.
	 */
	private static final String[] messages;

	// The messages are stored XOR-encrypted, as two blocks of length-prefixed chunks
	static {
		final String[] blocks = { "", "" };
		// Each block is a run of chunks: the first chunk's length comes from this array, and each
		// later chunk is preceded by one char giving its length.
		final int[] firstChunkLengths = { 8, 16 };
		final int[] keys = { 118, 58 };
		final int[] mask = { 76, 69, 53, 125, 30, 78, 52 };
		final String[] decoded = new String[21];
		java.util.Arrays.fill(decoded, "");
		int count = 0;
		for (int block = 0; block < blocks.length; block++) {
			final String encoded = blocks[block];
			int chunkLength = firstChunkLengths[block];
			int pos = 0;
			while (!encoded.isEmpty()) {
				final char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
				for (int i = 0; i < chars.length; i++) {
					// The block key is combined with a mask entry that repeats every seven chars,
					// so char 9 of a chunk uses mask[2].
					chars[i] = (char) (chars[i] ^ (keys[block] ^ mask[i % 7]));
				}
				decoded[count++] = new String(chars).intern();
				pos += chunkLength;
				// Stops when the chunk ends at the block's end; otherwise the next char is the
				// length of the following chunk, and pos++ steps past it.
				if (pos >= encoded.length())
					break;
				chunkLength = encoded.charAt(pos);
				pos++;
			}
		}
		messages = decoded;
	}

	public SceneTransformConverter (Path sourcePath, Path inputPath, Path outputPath) {
		this.sourcePath = sourcePath;
		this.inputPath = inputPath;
		this.outputPath = outputPath;
	}

	/**
	 * System.exit never returns, so with keepOpen the status is 1, after ConsoleInput has waited
	 * on the stream, and otherwise it is 0.
	 */
	private static void exitProgram (InputStream in, boolean keepOpen) {
		if (keepOpen) {
			ConsoleInput.waitForInput(in, messages[20]);
			System.exit(1);
		}
		System.exit(0);
	}

	/**
	 * The transform is read before anything is copied, so a parse error leaves no copy. Copying is
	 * skipped when output and source are the same path, and errors are logged instead of thrown.
	 */
	private void writeConverted () {
		try {
			Matrix transform = readTransform(inputPath.toFile());
			if (!outputPath.equals(sourcePath)) {
				Files.copy(sourcePath, outputPath, StandardCopyOption.REPLACE_EXISTING);
			}
			new PoseWriter(outputPath).savePose(transform);
		}
		catch (IOException | ParseException e) {
			Log.logger.error(messages[4]);
			Log.logger.error(Log.stackTraceOf(e));
		}
	}
	/* Input argument 1: path to the model that is copied and given the transform
	 * Input argument 2: path to the scene whose transform is read
	 * Input argument 3 (optional): output folder; defaults to a folder next to argument 1 */
	public static void main (String[] args) {
		PrintStream out = System.out;
		out.println(messages[12]);
		InputStream in = System.in;
		int mode = Flags.get();
		boolean failure = false;
		Path sourcePath = null;
		Path inputPath = null;
		Path outputPath = null;
		try {
			Path outputFolder = null;
			final String defaultOutputFolderName = messages[5];
			if (args.length >= 2) {
				String source = args[0];
				String input = args[1];
				System.out.print(messages[17] + source + " " + input);
				inputPath = Paths.get(input);
				sourcePath = Paths.get(source);
				if (args.length >= 3) {
					outputFolder = Paths.get(args[2]);
					System.out.print(" " + args[2]);
				}
			}
			else {
				// With fewer than two arguments the run stops here with status 1.
				System.out.println(messages[2]);
				exitProgram(in, true);
			}
			// Both paths are set here, because every branch that leaves them null has already
			// exited.
			if (!inputPath.toFile().exists()) {
				System.out.println(messages[15] + inputPath);
				exitProgram(in, true);
			}
			if (!sourcePath.toFile().exists()) {
				System.out.println(messages[19] + sourcePath);
				exitProgram(in, true);
			}
			// For source a/b/m with no third argument, the folder becomes a/b/ plus messages[5],
			// and the output is that folder plus m.
			Path outputName = sourcePath.getFileName();
			if (outputFolder == null)
				outputFolder = Paths.get(sourcePath.getParent().toString(), defaultOutputFolderName);
			outputPath = Paths.get(outputFolder.toString(), outputName.toString());
			// An existing folder is reused. A failed mkdirs marks the run as failed and skips the
			// conversion, but the run still reaches the final exit.
			if (!outputFolder.toFile().exists() && !outputFolder.toFile().mkdirs()) {
				System.out.println(messages[9] + outputFolder);
				failure = true;
			}
			if (!failure) {
				new SceneTransformConverter(sourcePath, inputPath, outputPath).writeConverted();
				FileUtil.openThumbnail(sourcePath, false);
				FileUtil.openThumbnail(outputPath, false);
			}
		}
		catch (Exception e) {
			failure = true;
			System.err.println(messages[7] + e.getMessage() + messages[6] + Log.stackTraceOf(e));
		}
		if (!failure)
			System.out.println(messages[14] + outputPath);
		// This closing message also appears after success whenever Flags reports a nonzero mode.
		if (failure || mode != 0)
			System.out.println(messages[11]);
		exitProgram(in, failure);
	}

	/** @param scenefile scene file to read the transform from
	 * @return transformation matrix as read from scenefile
	 * @throws IOException if file reading fails or a line has the wrong number of values
	 * @throws ParseException if any input number is invalid
	 * @throws FileNotFoundException if the specified file does not exist or is a directory */
	private static Matrix readTransform (File scenefile) throws ParseException, FileNotFoundException, IOException {
		try (InputStream is = new BufferedInputStream(new FileInputStream(scenefile));) {
			// The mark lets reset rewind past the four probe bytes, so the reader sees the file
			// from its start.
			is.mark(4);
			final byte[] bom = new byte[4];
			// A file shorter than four bytes leaves the rest zero, which matches no byte order
			// mark.
			is.read(bom);
			int ignoreChars = 0 ;
			Charset cs = Charset.forName(messages[18]);

			// BOM encoding detection
			if (bom[0] == (byte)0xEF && bom[1] == (byte)0xBB && bom[2] == (byte)0xBF) {
				System.out.println(messages[13]);
				ignoreChars = 3;
			}
			else if (bom[0] == (byte)0xFE && bom[1] == (byte) 0xFF) {
				System.out.println(messages[8]);
				cs = Charset.forName(messages[16]);
				ignoreChars = 1;
			}
			else if (bom[0] == (byte)0xFF && bom[1] == (byte)0xFE) {
				System.out.println(messages[1]);
				cs = Charset.forName(messages[0]);
				ignoreChars = 1;
			}
			is.reset();
			final BufferedReader reader = new BufferedReader(new InputStreamReader(is, cs));
			if (ignoreChars > 0) {
				reader.skip(ignoreChars);
			}
			String line = readNonBlankLine(reader);
			// Splitting on a single space means a doubled space gives more than three parts and
			// fails the check.
			String[] splitLine = line.split(" ");
			if (splitLine.length != 3)
				throw new IOException(messages[10] + line);
			final Vector3d translation = new Vector3d(NumberParser.parseDouble(splitLine[0]).doubleValue(),
					NumberParser.parseDouble(splitLine[1]).doubleValue(), NumberParser.parseDouble(splitLine[2]).doubleValue());
			// The scale is 0.001, so a value of 1500 becomes 1.5.
			translation.scale(0.001f);
			line = readNonBlankLine(reader);
			splitLine = line.split(" ");
			if (splitLine.length != 3)
				throw new IOException(messages[3] + line);
			final Vector3d axis = new Vector3d(NumberParser.parseDouble(splitLine[0]).doubleValue(),
					NumberParser.parseDouble(splitLine[1]).doubleValue(), NumberParser.parseDouble(splitLine[2]).doubleValue());
			// The third non-blank line is the rotation angle about the axis from the second line;
			// AxisAngle4d takes it in radians.
			final double rotation = NumberParser.parseDouble(readNonBlankLine(reader)).doubleValue();
			final AxisAngle4d axisAngle = new AxisAngle4d(axis, rotation);
			final Matrix3d rotationMatrix = new Matrix3d();
			rotationMatrix.set(axisAngle);

			final Matrix matrix = new Matrix();

			matrix.set(rotationMatrix);
			matrix.setTranslation(translation);
			return matrix;
		}
	}

	/**
	 * Reads lines until one is neither blank after trimming nor starts with the prefix tested
	 * below, and returns that line trimmed.
	 */
	private static String readNonBlankLine (BufferedReader reader) throws IOException {
		String line;
		String trimmedLine;
		boolean invalid;
		do {
			line = reader.readLine();
			trimmedLine = line.trim();
			invalid = TextUtil.isEmpty(trimmedLine);
			invalid |= trimmedLine.startsWith("");
		}
		while (invalid);
		return trimmedLine;
	}
}

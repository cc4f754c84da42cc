/*
 * Writes a model and its items to disk in several formats and supplies the value, point and label
 * formatting those writers share. The formats are an XML index, a plain-text report, a full report
 * with a per-container segment summary, one text file per item group for surfaces or volumes, and
 * a binary stream. For the group writers, callers usually build a name-keyed map with groupByName
 * and pass it to writeAllGroups, writeAllSurfaces or writeAllVolumes, each of which stops at the
 * first failing group. Every label, file suffix, format pattern and unit group comes from the
 * private stringTable, filled once by the static initializer before any method can run. Writers
 * report failure by logging and returning false rather than throwing.
 */
package unnamed;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import geometry2.Matrix;
import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import org.jogamp.vecmath.Tuple3f;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ModelExporter {

	/**
	 * Private so the class is used only through its static members.
	 */
	private ModelExporter() {
	}

	/**
	 * Hands the source file and the target directories to the file mover after
	 * making sure the target subfolder exists; true when the mover returns 0.
	 */
	public static boolean copyReportFile(final File destDir, final Path source) {
		// The subfolder is resolved inside destDir before any checks, so it is created only after
		// the source has been confirmed to exist.
		Path imageMetaDir = destDir.toPath().resolve(stringTable[21]);
		// An empty path or a missing file is logged with the offending path and fails before any
		// directory is created.
		if (StringUtil.isEmptyPath(source) || !source.toFile().exists()) {
			Log.logger.error(new StringBuilder(stringTable[126]).append(source).toString());
			return false;
		}
		// If the subfolder cannot be created, the mover is never called.
		if (!PathUtil.ensureDir(imageMetaDir, true)) {
			return false;
		}
		// Only a mover result of exactly 0 counts as success; any other code returns false.
		return FileMover.moveFile(source.toString(), destDir.toString(), imageMetaDir.toString()) == 0;
	}

	/**
	 * Number of digits putFormatted passes to formatValue.
	 */
	private static final int digits = 5;
	/**
	 * Locale putFormatted uses, set to Locale.FRENCH in the static initializer.
	 */
	private static final Locale frenchLocale;

	/**
	 * Builds a flat XML index in which each container child and each item becomes one empty
	 * element named after it, then serialises it to file.
	 */
	public static boolean exportXml(final File file, final Model model, final Matrix matrix) {
		String session = Session.getCurrent();
		try {
			Element indexEntry;
			Element root;
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			root = doc.createElement(stringTable[128]);
			doc.appendChild(root);
			// Only a container contributes child elements, and they come before the item elements,
			// so the file lists children first.
			if (model instanceof final ModelContainer mc) {
				mc.forEachChild(child -> {
					Element indexRef = doc.createElement(child.getName());
					root.appendChild(indexRef);
				});
			}

			// One element is added per item, not per group, so two items sharing a group name give
			// two elements with the same name.
			List<ModelItem> items = ModelContainer.itemsOf(model);
			for (ModelItem item : items) {
				indexEntry = doc.createElement(item.getGroupName());
				root.appendChild(indexEntry);
			}

			// Output properties are set from the string table before the transform.
			Transformer tf = TransformerFactory.newInstance().newTransformer();
			tf.setOutputProperty(stringTable[113], stringTable[56]);
			tf.setOutputProperty(stringTable[91], "");
			tf.transform(new DOMSource(doc), new StreamResult(file));
			return true;
		} catch (ParserConfigurationException | TransformerException e) {
			Log.logger.debug(Log.describe(e));
			return false;
		}
	}

	private static Charset defaultCharset() {
		// Charset name comes from the string table, so newWriter, newReader and readAllLines all
		// use the same encoding.
		return Charset.forName(stringTable[99]);
	}

	/**
	 * Unlike the report writers, which use FileWriter's platform default charset, this writer uses
	 * the table-defined charset and a path first passed through resolveFile.
	 */
	public static BufferedWriter newWriter(Path file) throws IOException {
		File output = resolveFile(file);
		Charset charset = defaultCharset();
		return new BufferedWriter(new FileWriter(output, charset));
	}

	private static File resolveFile(Path file) {
		// Maps the caller's path through unitGroupH before opening it; newWriter and newReader
		// depend on this, while readAllLines does not use it.
		return unitGroupH.resolve(file, true).toFile();
	}

	public static BufferedReader newReader(Path file) throws IOException {
		File source = resolveFile(file);
		Charset charset = defaultCharset();
		return new BufferedReader(new FileReader(source, charset));
	}

	public static List<String> readAllLines(Path file) throws IOException {
		Charset charset = defaultCharset();
		// The path is read exactly as given, without the resolveFile step that newReader applies.
		return Files.readAllLines(file, charset);
	}

	/**
	 * Logs and writes one group file per entry in the supplied map, stopping at
	 * the first failure.
	 */
	public static boolean writeAllGroups(Path destDir, Map<String, List<ModelItem>> groups) {
		// Iteration follows the map's own order; with a HashMap from groupByName, that order is
		// unspecified.
		for (Map.Entry<String, List<ModelItem>> entry : groups.entrySet()) {
			String name = entry.getKey();
			List<ModelItem> groupItems = entry.getValue();
			Log.logger.info(stringTable[78], name);
			if (!FileWriterHelper.writeGroup(destDir, name, groupItems, WriteOptions.DEFAULT)) {
				Log.logger.error(stringTable[55], name);
				// Groups already written stay on disk when a later one fails.
				return false;
			}
		}
		return true;
	}

	/**
	 * Stores the formatted value in sink under key, using the French locale and 5 digits; a null
	 * value stores a null string.
	 */
	public static void putFormatted(Attribute key, Object value, Map<Attribute, String> sink) {
		String str = formatValue(value, frenchLocale, digits);
		sink.put(key, str);
	}

	/**
	 * Turns a value into text by type: null gives null, quantities are formatted in their
	 * category, colours become hex, integer numbers print as-is, other numbers go through
	 * NumberFormatter with the given digits and locale. Strings, booleans, paths and enum
	 * constants are returned untrimmed; every other branch is trimmed.
	 */
	public static String formatValue(Object value, Locale locale, int digits) {
		String out;
		String session = Session.getCurrent();
		if (value == null) {
			return null;
		}
		if (value instanceof Quantity) {
			// Quantities are tested before plain numbers, so a value matching both takes the
			// quantity branch.
			out = formatQuantity((Quantity<?>) value, locale, digits);
		} else if (value instanceof Color) {
			out = ColorUtil.toHex((Color) value);
		} else if (value instanceof Number) {
			Number n = (Number) value;
			// For example, 12 prints as "12", while 0.123456 goes through NumberFormatter with the
			// requested digit count.
			out = ColorUtil.isInteger(n) ? n.toString() : NumberFormatter.format(n, digits, 1, locale);
		} else if (value instanceof Dimension2) {
			out = ((Dimension2) value).toString();
		} else if (value instanceof String) {
			return (String) value;
		} else if (value instanceof Boolean || value instanceof Path || value.getClass().isEnum()) {
			return value.toString();
		} else {
			// Unknown types are logged as errors but still produce their toString text, so export
			// continues.
			Log.logger.error(stringTable[118], value);
			out = value.toString();
		}
		return StringUtil.trim(out);
	}

	/**
	 * When no session is current, angle, length, surface, time and volume quantities return their
	 * value converted to radians, metres, square metres, seconds or cubic metres respectively; any
	 * other category is formatted in its own unit.
	 */
	private static String formatQuantity(final Quantity<?> q, final Locale locale, final int digits) {
		String session = Session.getCurrent();
		final UnitCategory cat = q.getCategory();
		String out;
		switch (cat) {
		case ANGLE:
			out = q.convertTo(AngleUnit.RADIAN).format(digits, locale);
			if (session == null) {
				return out;
			}
		case LENGTH:
			out = q.convertTo(LengthUnit.METRE).format(digits, locale);
			if (session == null) {
				return out;
			}
		case SURFACE:
			out = q.convertTo(SurfaceUnit.METRE2).format(digits, locale);
			if (session == null) {
				return out;
			}
		case TIME:
			out = q.convertTo(TimeUnit.SECONDS).format(digits, locale);
			if (session == null) {
				return out;
			}
		case VOLUME:
			out = q.convertTo(VolumeUnit.METRE3).format(digits, locale);
			if (session == null) {
				return out;
			}
		default:
			out = q.format(digits, locale);
			return out;
		}
	}

	/**
	 * Convenience overload that gathers the model's items first.
	 */
	public static Map<String, List<ModelItem>> groupByName(Model model) {
		List<ModelItem> items = ModelContainer.itemsOf(model);
		return groupByName(items);
	}

	/**
	 * Buckets items by group name in a HashMap, keeping each item's original order within its
	 * bucket; a null list yields an empty, mutable map.
	 */
	public static Map<String, List<ModelItem>> groupByName(List<ModelItem> items) {
		Map<String, List<ModelItem>> groups = new HashMap<>();
		if (items == null) {
			return groups;
		}
		for (ModelItem item : items) {
			String key = item.getGroupName();
			List<ModelItem> bucket = groups.get(key);
			// First sighting of a name creates its bucket, so every returned list has at least one
			// item.
			if (bucket == null) {
				bucket = new ArrayList<>();
				groups.put(key, bucket);
				bucket = groups.get(key);
			}
			bucket.add(item);
		}
		return groups;
	}

	/**
	 * Writes a plain-text report: an application name and version header, a blank line, the
	 * current date, fixed table lines, the model name, the model's own lines, then footer lines.
	 */
	public static boolean exportReport(File file, Model model, ArrayList<Color> list, Matrix matrix) {
		final String nl = "\n";
		List<String> lines = new ArrayList<>();
		AppInfo appInfo = AppInfo.current();
		lines.add(new StringBuilder(stringTable[47]).append(appInfo.getDisplayName()).append(stringTable[61]).append(appInfo.getVersion())
				.append("").toString());
		// The empty string becomes a blank line once the list is joined with "\n".
		lines.add("");

		// The date pattern comes from the string table and is formatted in the default locale.
		DateFormat df = new SimpleDateFormat(stringTable[22]);
		Date date = new Date();

		String session = Session.getCurrent();
		lines.add(df.format(date));
		lines.add(stringTable[65]);
		lines.add(stringTable[100]);
		lines.add(stringTable[101]);
		lines.add(stringTable[29]);
		lines.add(stringTable[36]);
		lines.add(new StringBuilder("").append(model.getName()).toString());

		// The model appends its body lines in place, starting at depth 0 and using the colour list
		// and matrix passed in.
		model.appendLines(lines, 0, model, list, matrix);

		lines.add(stringTable[103]);
		lines.add(stringTable[23]);
		// The trailing empty entry makes the joined text end with a newline.
		lines.add("");

		String contents = String.join(nl, lines);

		// FileWriter without a charset writes in the platform default encoding, and an existing
		// file is overwritten.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
			bw.write(contents);
			return true;
		} catch (IOException e) {
			Log.logger.error(new StringBuilder(stringTable[131]).append(Log.describe(e)).toString());
			return false;
		}
	}

	/**
	 * True when the type equals either of the two constants.
	 */
	public static boolean isMszOrVsz(SpecType type) {
		return SpecConstants.MSZ.equals(type) || SpecConstants.VSZ.equals(type);
	}

	public static boolean isNativeFile(DefaultFileFilter type) {
		// Compares the filter's extension against the two enum names ignoring case; a null
		// extension compares as not equal.
		return SpecType.MSZ.name().equalsIgnoreCase(type.getExtension()) || SpecType.VSZ.name().equalsIgnoreCase(type.getExtension());
	}

	public static boolean isNativeModel(FileReport format) {
		// Reference comparison against a single constant.
		return format == FileFormat2.MSZ;
	}

	public static boolean isMszOrVszGroup(GroupKey key) {
		return SpecConstants.MSZ.matches(key) || SpecConstants.VSZ.matches(key);
	}

	/**
	 * Passes a colour list holding one null entry; the capacity of 64 only presizes the list.
	 */
	public static boolean exportReportDefault(File file, Model model, Matrix matrix) {
		ArrayList<Color> colors = new ArrayList<>(64);
		colors.add(null);
		return exportReport(file, model, colors, matrix);
	}

	/**
	 * Same as exportFullReport, but the success flag is dropped.
	 */
	public static void exportReportFlagged(File file, Model model, Matrix matrix, boolean flag) {
		exportFullReport(file, model, matrix, flag);
	}

	/**
	 * Writes the full report (model surfaces) to disk and, when one or more
	 * surfaces belong to a container, also writes a per-container summary alongside
	 * it. Returns whether both the report and, if any, the summary were written.
	 */
	public static boolean exportFullReport(File file, Model model, Matrix matrix, boolean flag) {
		final String nl = "\n";
		// One formatter is shared by the report and the summary, so both carry the same date
		// pattern.
		SimpleDateFormat sdf = new SimpleDateFormat(stringTable[49]);
		List<String> lines = new ArrayList<>();
		String project = Project.defaultName();
		String session = Session.getCurrent();
		Project p = Project.getInstance();
		// With a current project, its code and label replace the default project name in both
		// headers.
		if (p != null) {
			project = new StringBuilder(String.valueOf(p.getCode())).append("").append(p.getLabel()).toString();
		}
		lines.add(stringTable[32]);
		lines.add(new StringBuilder(stringTable[109]).append(AppInfo.current().getDisplayName()).toString());
		lines.add(stringTable[40]);
		lines.add(stringTable[97]);
		lines.add(new StringBuilder(stringTable[31]).append(sdf.format(new Date())).toString());
		lines.add(new StringBuilder(stringTable[4]).append(project).toString());
		lines.add(stringTable[38]);
		lines.add(stringTable[95]);

		// The model appends its body using the matrix, a unit string from the table and the
		// caller's flag.
		model.appendLines(lines, 0, model, matrix, stringTable[114], flag);
		String contents = String.join(nl, lines);

		boolean ok = false;
		// A failure here sets ok to false only by leaving it false; the summary below is still
		// attempted.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
			bw.write(contents);
			ok = true;
		} catch (IOException e) {
			Log.logger.error(new StringBuilder(stringTable[104]).append(Log.describe(e)).toString());
		}

		ModelContainer owner = null;
		List<ModelSurface> collected = new ArrayList<>();
		// For a single surface the owner is its parent container; for a container the owner is the
		// container itself and every surface it reports is collected.
		if (model instanceof ModelSurface) {
			ModelSurface ms = (ModelSurface) model;
			owner = ms.getParent();
			collected.add(ms);
		} else if (model instanceof final ModelContainer mc) {
			mc.forEachSurface(e -> {
				if (e instanceof ModelSurface) {
					collected.add((ModelSurface) e);
				}
			});
			owner = mc;
		}
		// With nothing collected or no owner, only the main report's result is returned and no
		// summary file is made.
		if (StringUtil.isEmpty(collected) || owner == null) {
			return ok;
		}

		String tab = "\t";
		String quote = "";
		boolean hasSurfaces = false;

		List<String> perOwner = new ArrayList<>();
		perOwner.add(stringTable[14]);
		perOwner.add(new StringBuilder(stringTable[50]).append(AppInfo.current().getDisplayName()).toString());
		perOwner.add(stringTable[119]);
		perOwner.add(stringTable[43]);
		perOwner.add(new StringBuilder(stringTable[85]).append(sdf.format(new Date())).toString());
		perOwner.add(new StringBuilder(stringTable[37]).append(project).toString());
		perOwner.add(stringTable[110]);

		for (ModelSurface surface : collected) {
			// With no current session, invisible surfaces are skipped.
			if (!surface.isVisible() && session == null) {
				continue;
			}
			List<? extends Tuple3f> pts = surface.getPoints(false);
			// Surfaces without points are skipped in every case.
			if (StringUtil.isEmpty(pts)) {
				continue;
			}
			// With no current session, a lone point gives no segment and is skipped as well.
			if (pts.size() < 2 && session == null) {
				continue;
			}
			hasSurfaces = true;
			// Label for the surface's units, expressed relative to the owner's units.
			String refLabel = surface.getParent().getUnits().relativeTo(owner.getUnits());
			// Spaces are removed from the name before it goes into the header.
			String nameOut = surface.getName().replaceAll(" ", "");
			String head = new StringBuilder(stringTable[12]).append("").append(nameOut).append(tab).append(stringTable[42])
					.append(quote).append(refLabel).append(quote).toString();
			// The note is kept on a single line and appended only when it is not blank.
			String note = cleanText(surface.getNote());
			if (!StringUtil.isBlank(note)) {
				note = note.replace(quote, "");
				head = new StringBuilder(head).append(tab).append(stringTable[125]).append(quote).append(note).append(quote).toString();
			}
			perOwner.add(head);
			// Closed outlines get one extra step so the loop emits a closing segment. For example,
			// with 4 points a closed surface gives count 5 and segments 0-1, 1-2, 2-3, 3-0, while
			// an open one gives count 4 and only the first three.
			int count = pts.size() + (surface.isClosed() ? 1 : 0);
			for (int i = 0; i < count - 1; i++) {
				MutablePoint3d a = new MutablePoint3d(pts.get(i));
				// The modulo wraps the last closed segment back to point 0.
				MutablePoint3d b = new MutablePoint3d(pts.get((i + 1) % pts.size()));
				// Each segment line has both endpoints through formatPoint and twice the surface
				// area through formatScaledMillimetres, so every segment of one surface repeats
				// the same area value.
				String segment = new StringBuilder(stringTable[121]).append(tab).append(stringTable[86])
						.append(formatPoint(a, surface.getTransform(), matrix, null)).append(tab).append(stringTable[76])
						.append(formatPoint(b, surface.getTransform(), matrix, null)).append(tab).append(stringTable[52]).append(quote)
						.append(formatScaledMillimetres(2.0f * surface.getArea(false), matrix)).append(quote).toString();
				perOwner.add(segment);
			}
		}

		// The summary file is written only if at least one surface produced a header.
		if (hasSurfaces) {
			String parentDir = PathUtil.parentOf(file.getAbsolutePath());
			// The file name is the report's parent directory string with a table suffix appended
			// directly, with no separator added here.
			File ownerFile = new File(new StringBuilder(String.valueOf(parentDir)).append(stringTable[53]).toString());
			String ownerContents = String.join(nl, perOwner);
			try (BufferedWriter bw1 = new BufferedWriter(new FileWriter(ownerFile))) {
				bw1.write(ownerContents);
			} catch (IOException e) {
				Log.logger.error(new StringBuilder(stringTable[123]).append(Log.describe(e)).toString());
				// A summary failure turns the overall result false even when the main report
				// succeeded.
				ok = false;
			}
		}
		return ok;
	}

	/**
	 * Builds a label from name, or from a default item name when name is blank, cleans it,
	 * optionally prefixes it with the container's prefix, and removes all spaces.
	 */
	public static String formatLabel(String name, int digits, Model model, boolean applyPrefix) {
		String base = StringUtil.isBlank(name) ? ModelItem.defaultName(digits) : name;
		String result = new StringBuilder("").append(StringUtil.clean(base)).toString();
		if (applyPrefix && model instanceof ModelContainer) {
			ModelContainer mc = (ModelContainer) model;
			String prefix = mc.prefixFor(model, applyPrefix);
			// String.valueOf turns a null prefix into the text "null".
			result = new StringBuilder(String.valueOf(prefix)).append(result).toString();
		}
		return result.replaceAll(" ", "");
	}

	public static String cleanText(String value) {
		// Null becomes an empty string; newlines are removed before cleaning.
		return value != null ? StringUtil.clean(value.replace("\n", "")) : "";
	}

	/**
	 * Maps a point through the surface transform and then matrix, scales each coordinate by 1000,
	 * and formats x, y and z with a table pattern in Locale.US; a non-blank tag is appended after
	 * a table prefix.
	 */
	public static String formatPoint(MutablePoint3d point, Transform t, Matrix matrix, String tag) {
		// Works on a copy, so the caller's point is left as it was.
		MutablePoint3d transformed = new MutablePoint3d(point);
		transformed = CoordinateUtils.transform(transformed, t.getTransform(false));
		transformed = CoordinateUtils.transform(transformed, matrix);
		String session = Session.getCurrent();
		// For example, a transformed x of 1.25 becomes 1250.0 before formatting.
		float x = (float) transformed.x * 1000.0f;
		float y = (float) transformed.y * 1000.0f;
		float z = (float) transformed.z * 1000.0f;
		String tagPart = StringUtil.isBlank(tag) ? "" : new StringBuilder(stringTable[35]).append(tag).toString();
		// Locale.US keeps the decimal separator a dot whatever the default locale.
		String result = new StringBuilder(stringTable[24]).append(String.format(Locale.US, stringTable[111], x)).append(stringTable[73])
				.append(stringTable[60]).append(String.format(Locale.US, stringTable[111], y)).append(stringTable[68]).append(stringTable[83])
				.append(String.format(Locale.US, stringTable[111], z)).append(stringTable[80]).append(tagPart).toString();
		String sourceId = Viewer.getSourceId();
		if (sourceId == null) {
			Registry2.handle("");
		}
		return result;
	}

	/**
	 * Composes paintLocal with local, multiplies the outer transform with that result, and formats
	 * the product as a 4x4 matrix; swapping any operands changes the result.
	 */
	public static String formatSegment(Matrix4 local, Matrix paintLocal, Transform outer) {
		Matrix world = ArrayUtil.compose(new Object[] { paintLocal, local });
		world = ArrayUtil.multiply(new Matrix[] { outer.getTransform(false), world });
		Matrix4 m = new Matrix4(world);
		return CoordinateUtils.format(m, true, false);
	}

	public static String formatMeters(double value) {
		// The value is rounded before formatting, and the unit suffix is appended afterwards.
		value = MathUtil.roundTo(value);
		return new StringBuilder(String.format(Locale.US, stringTable[111], value)).append(stringTable[130]).toString();
	}

	/**
	 * Multiplies the value by the matrix scale and by 1000 and formats it with a suffix. For
	 * example, value 1.0 with scale 2 gives 2000.0; a null matrix counts as scale 1.
	 */
	public static String formatScaledMillimetres(double value, Matrix matrix) {
		double scale = 1.0;
		if (matrix != null) {
			scale = matrix.getScale();
		}
		double millimetres = scale * value * 1000.0;
		return new StringBuilder(String.format(Locale.US, stringTable[124], millimetres)).append(stringTable[115]).toString();
	}

	public static String unitSymbolFor(String category) {
		String session = Session.getCurrent();
		// toUpperCase uses the default locale, and a null category throws here.
		String upper = category.toUpperCase();
		// With no current session, the two recognised categories each map to their own symbol;
		// everything else gets the table's fallback symbol.
		if (upper.equals(stringTable[27])) {
			if (session == null) {
				return stringTable[114];
			}
		} else if (upper.equals(stringTable[88])) {
			if (session == null) {
				return stringTable[75];
			}
		}
		return stringTable[81];
	}

	/**
	 * Writes one surface file per group and stops at the first failure, leaving earlier files in
	 * place.
	 */
	public static boolean writeAllSurfaces(Path destDir, Map<String, List<ModelItem>> groups) {
		for (Map.Entry<String, List<ModelItem>> entry : groups.entrySet()) {
			if (!writeSurfaceFile(destDir, entry.getKey(), entry.getValue())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Volume counterpart of writeAllSurfaces with the same stop-at-first-failure rule.
	 */
	public static boolean writeAllVolumes(Path destDir, Map<String, List<ModelItem>> groups) {
		for (Map.Entry<String, List<ModelItem>> entry : groups.entrySet()) {
			if (!writeVolumeFile(destDir, entry.getKey(), entry.getValue())) {
				return false;
			}
		}
		return true;
	}

	public static final UnitDescriptor unitDescriptorC;
	public static final UnitDescriptor unitDescriptorD;
	public static final UnitDescriptor unitDescriptorE;
	public static final UnitDescriptor unitDescriptorF;
	public static final UnitDescriptor unitDescriptorG;
	public static final UnitDescriptor unitDescriptorH;
	public static final UnitDescriptor unitDescriptorI;
	public static final UnitDescriptor unitDescriptorJ;
	public static final UnitDescriptor unitDescriptorK;
	public static final UnitDescriptor unitDescriptorL;
	public static final UnitDescriptor unitDescriptorM;
	public static final UnitDescriptor unitDescriptorN;
	public static final UnitDescriptor unitDescriptorO;
	public static final UnitDescriptor unitDescriptorP;
	public static final UnitDescriptor unitDescriptorQ;
	public static final UnitDescriptor unitDescriptorR;
	public static final UnitDescriptor unitDescriptorS;
	public static final String EMPTY_A = "";
	public static final String EMPTY_B = "";
	public static final String EMPTY_C = "";
	public static final String NEWLINE = "\n";
	public static final String systemLineSeparator;
	public static final String TAB = "\t";
	public static final UnitGroup unitGroupG;
	public static final UnitGroup unitGroupH;
	public static final UnitGroup unitGroupI;
	public static final UnitGroup unitGroupJ;
	public static final UnitGroup unitGroupK;
	public static final UnitGroup unitGroupL;
	public static final UnitGroup unitGroupM;
	public static final UnitGroup unitGroupN;
	public static final UnitGroup unitGroupO;
	public static final UnitGroup unitGroupP;
	public static final UnitGroup unitGroupQ;
	public static final UnitGroup unitGroupR;
	public static final UnitGroup unitGroupS;
	public static final UnitGroup unitGroupT;
	public static final UnitGroup unitGroupU;
	public static final UnitGroup unitGroupV;
	public static final UnitGroup unitGroupW;
	public static final UnitGroup unitGroupX;
	public static final UnitGroup unitGroupY;
	public static final UnitGroup unitGroupZ;
	public static final UnitGroup unitGroupAa;
	public static final UnitGroup unitGroupAb;
	public static final UnitGroup unitGroupAc;
	public static final UnitGroup unitGroupAd;
	public static final UnitGroup unitGroupAe;
	public static final UnitGroup unitGroupAf;
	public static final UnitGroup unitGroupAg;
	public static final UnitGroup unitGroupAh;
	public static final UnitGroup unitGroupAi;
	public static final UnitGroup unitGroupAj;
	public static final UnitGroup unitGroupAk;
	public static final UnitGroup unitGroupAl;
	public static final UnitGroup unitGroupAm;
	public static final UnitGroup unitGroupAn;
	public static final UnitGroup unitGroupAo;
	public static final UnitGroup unitGroupAp;
	public static final UnitGroup unitGroupAq;
	public static final UnitGroup unitGroupAr;
	public static final UnitGroup unitGroupAs;
	public static final UnitGroup defaultUnitGroup;
	public static final SpecType[] defaultSpecArray;
	public static final String headerTitle;
	public static final String headerAuthor;
	public static final String headerVersion;
	public static final String headerDate;
	public static final String headerSource;
	public static final String lineBreakText;
	public static final String tabText;
	/**
	 * Filled by the static initializer; every text, pattern and unit group in this class is looked
	 * up from it by index.
	 */
	private static final String[] stringTable;

	/**
	 * Writes one tab-separated surface file for a group: a timestamp line, a title row, then each
	 * item's text.
	 */
	public static boolean writeSurfaceFile(Path destDir, String name, List<ModelItem> items) {
		String session = Session.getCurrent();
		// An empty group counts as success and creates no file.
		if (items.isEmpty()) {
			return true;
		}
		ModelItem sample = items.get(0);
		// Only the first item is checked; if it is exportable, every item in the group is written.
		if (!sample.isSurfaceExportable()) {
			return true;
		}
		// The file name is derived from the group name through unitGroupG.
		Path target = destDir.resolve(unitGroupG.toFileName(name, true));
		File outputFile = target.toFile();

		try (BufferedWriter bw = new BufferedWriter(new FileWriter(outputFile))) {
			bw.write(new StringBuilder(String.valueOf(Encoder.instance.text())).append(stringTable[15]).append(Clock.now()).append("\n")
					.toString());
			bw.write(new StringBuilder(String.valueOf(Encoder.instance.text())).append(StringUtil.join("\t", sample.getTitle()))
					.append(stringTable[127]).toString());
			for (ModelItem item : items) {
				item.writeText(bw);
			}
		} catch (IOException e) {
			// On an I/O error the partly written file stays on disk and the group reports failure.
			Log.logger.error(new StringBuilder(stringTable[9]).append(Log.describe(e)).toString());
			return false;
		}
		return true;
	}

	/**
	 * Volume counterpart of writeSurfaceFile: same empty-group and first-item rules, with a
	 * timestamp header, a blank line and one section per item.
	 */
	public static boolean writeVolumeFile(Path destDir, String name, List<ModelItem> items) {
		String session = Session.getCurrent();
		if (items.isEmpty()) {
			return true;
		}
		ModelItem sample = items.get(0);
		if (!sample.isVolumeExportable()) {
			return true;
		}
		// The file name is derived through unitGroupI, so surface and volume files for the same
		// group get different names.
		Path target = destDir.resolve(unitGroupI.toFileName(name, true));
		File outputFile = target.toFile();

		try (BufferedWriter bw = new BufferedWriter(new FileWriter(outputFile))) {
			bw.write(new StringBuilder(String.valueOf(Encoder2.instance.text())).append(Encoder2.instance.format(stringTable[120], Clock.now()))
					.append("\n").toString());
			bw.write("\n");
			for (ModelItem item : items) {
				item.writeSection(bw);
			}
		} catch (IOException e) {
			Log.logger.error(new StringBuilder(stringTable[98]).append(Log.describe(e)).toString());
			return false;
		}
		return true;
	}

	/**
	 * Streams each item's binary form, transformed by matrix, into one sink; the sink is opened
	 * and closed even when the model has no items.
	 */
	public static boolean exportBinary(final File file, final Model model, Matrix matrix) {
		String session = Session.getCurrent();
		try (FileSink sink = new FileSink(file)) {
			List<ModelItem> items = ModelContainer.itemsOf(model);
			if (items != null) {
				for (ModelItem item : items) {
					item.writeBinary(sink, matrix);
				}
			}
			return true;
		} catch (IOException e) {
			// I/O errors are logged only at debug level and reported as false.
			Log.logger.debug(Log.describe(e));
			return false;
		}
	}

	/** Alias for {@link #exportFullReport(File, Model, Matrix, boolean)}. */
	public static boolean exportFullReportAlias(File file, Model model, Matrix matrix, boolean flag) {
		return exportFullReport(file, model, matrix, flag);
	}

	/** Does nothing and reports failure. */
	public static boolean exportNothing(File file, Model model, Matrix matrix) {
		return false;
	}

	// Each blob holds XOR-scrambled segments; the char after a segment gives the length of the next one.
	private static int decodeStrings(String[] table, int count, String blob, int firstLength, int key) {
		int length = firstLength;
		int pos = 0;
		// An empty blob fills every remaining slot from count onwards and returns count unchanged.
		if (blob.isEmpty()) {
			java.util.Arrays.fill(table, count, table.length, "");
			return count;
		}
		while (true) {
			char[] chars = blob.substring(pos, pos + length).toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int mask;
				// The mask cycles through seven values by position within the segment and is
				// combined with key before each char is XORed.
				switch (k % 7) {
				case 0:
					mask = 120;
					break;
				case 1:
					mask = 83;
					break;
				case 2:
					mask = 54;
					break;
				case 3:
					mask = 31;
					break;
				case 4:
					mask = 106;
					break;
				case 5:
					mask = 97;
					break;
				default:
					mask = 6;
					break;
				}
				chars[k] ^= key ^ mask;
			}
			// Decoded strings are interned, and count advances once per segment.
			table[count++] = new String(chars).intern();
			pos += length;
			if (pos >= blob.length()) {
				return count;
			}
			// The length of the next segment is the numeric value of the single char that follows
			// the current one.
			length = blob.charAt(pos);
			pos++;
		}
	}

	static {
		// 132 slots, matching the highest index used elsewhere in this class.
		String[] table = new String[132];
		// The first call's return value is the start index for the second, so the two blobs fill
		// one contiguous table.
		int count = decodeStrings(table, 0, "", 9, 73);
		decodeStrings(table, count, "", 6, 67);
		// stringTable is assigned before any field below reads from it; moving these reads above
		// this line would index a null table.
		stringTable = table;

		headerVersion = stringTable[20];
		headerAuthor = stringTable[67];
		headerDate = stringTable[6];
		tabText = stringTable[45];
		headerTitle = stringTable[0];
		lineBreakText = stringTable[16];
		headerSource = stringTable[87];
		frenchLocale = Locale.FRENCH;

		unitDescriptorC = new UnitDescriptor(stringTable[116]);
		unitDescriptorD = new UnitDescriptor(stringTable[19]);
		unitDescriptorE = new UnitDescriptor(stringTable[94]);
		unitDescriptorF = new UnitDescriptor(stringTable[17]);
		unitDescriptorG = new UnitDescriptor(stringTable[63]);
		unitDescriptorH = new UnitDescriptor(stringTable[51]);
		unitDescriptorI = new UnitDescriptor(stringTable[7]);
		unitDescriptorJ = new UnitDescriptor(stringTable[89]);
		unitDescriptorK = new UnitDescriptor(stringTable[129]);
		unitDescriptorL = new UnitDescriptor(stringTable[93]);
		unitDescriptorM = new UnitDescriptor(stringTable[62]);
		unitDescriptorN = new UnitDescriptor(stringTable[96]);
		unitDescriptorO = new UnitDescriptor(stringTable[108]);
		unitDescriptorP = new UnitDescriptor(stringTable[70]);
		unitDescriptorQ = new UnitDescriptor(stringTable[77]);
		unitDescriptorR = new UnitDescriptor(stringTable[39]);
		unitDescriptorS = new UnitDescriptor(stringTable[28]);
		systemLineSeparator = System.lineSeparator();
		unitGroupG = new UnitGroup(stringTable[57]);
		unitGroupH = new UnitGroup(stringTable[69]);
		unitGroupI = new UnitGroup(stringTable[10]);
		unitGroupJ = new UnitGroup(stringTable[13]);
		unitGroupK = new UnitGroup(stringTable[58]);
		unitGroupL = new UnitGroup(stringTable[105]);
		unitGroupM = new UnitGroup(stringTable[11]);
		unitGroupN = new UnitGroup(stringTable[92]);
		unitGroupO = new UnitGroup(stringTable[8]);
		unitGroupP = new UnitGroup(stringTable[82]);
		unitGroupQ = new UnitGroup(stringTable[26]);
		unitGroupR = new UnitGroup(stringTable[107]);
		unitGroupS = new UnitGroup(stringTable[59]);
		unitGroupT = new UnitGroup(stringTable[64]);
		unitGroupU = new UnitGroup(stringTable[44]);
		unitGroupV = new UnitGroup(stringTable[5]);
		unitGroupW = new UnitGroup(stringTable[79]);
		unitGroupX = new UnitGroup(stringTable[72]);
		unitGroupY = new UnitGroup(stringTable[48]);
		unitGroupZ = new UnitGroup(stringTable[90]);
		unitGroupAa = new UnitGroup(stringTable[34]);
		unitGroupAb = new UnitGroup(stringTable[41]);
		unitGroupAc = new UnitGroup(stringTable[54]);
		unitGroupAd = new UnitGroup(stringTable[66]);
		unitGroupAe = new UnitGroup(stringTable[3]);
		unitGroupAf = new UnitGroup(stringTable[2]);
		unitGroupAg = new UnitGroup(stringTable[112]);
		unitGroupAh = new UnitGroup(stringTable[106]);
		unitGroupAi = new UnitGroup(stringTable[25]);
		unitGroupAj = new UnitGroup(stringTable[33]);
		unitGroupAk = new UnitGroup(stringTable[102]);
		unitGroupAl = new UnitGroup(stringTable[84]);
		unitGroupAm = new UnitGroup(stringTable[30]);
		unitGroupAn = new UnitGroup(stringTable[46]);
		unitGroupAo = new UnitGroup(stringTable[1]);
		unitGroupAp = new UnitGroup(stringTable[74]);
		unitGroupAq = new UnitGroup(stringTable[122]);
		unitGroupAr = new UnitGroup(stringTable[18]);
		unitGroupAs = new UnitGroup(stringTable[117]);
		// Flags.isEnabled() is read once when the class loads, so later flag changes do not change
		// the default group.
		defaultUnitGroup = Flags.isEnabled() ? unitGroupAr : unitGroupAs;
		defaultSpecArray = new SpecType[] { SpecType.DEFAULT };
	}

}

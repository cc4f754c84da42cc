/*
 * Wraps a parent Document2 as an image whose state is copied in at construction and can be copied
 * either way later with syncToParent and syncFromParent. resolveValue answers property queries in
 * a fixed order: file attributes first, then detail fields read from metadata, then the
 * superclass, and an empty string as the last resort. loadProperties fills the image from one
 * table row, sending each header and value through applyProperty, PropertyKind.store and
 * setProperty. computeLocation sorts the image into a ConversionState from its paths and
 * credentials, and relocateTo and convertTo read that state to decide whether to move, copy or
 * convert the file.
 */
package unnamed;

import pipeline.NonNull;

import scan.ScanController;

import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Each instance holds its own property list and a reference to the parent it mirrors.
 */
public class ImageFile extends Document2 {
	
	/**
	 * Fichier image associ?.
	 */
	@NonNull
	final Document2 parent;
	/**
	 * Propri?t? accessibles.
	 */
	private List<PropertyKind> properties;

	/**
	 * Cr?er une image vierge par d?faut.
	 */
	public ImageFile() {
		this(new Document2());
	}

	/**
	 * Cr?er un fichier image ? partir d'un fichier.
	 */
	public ImageFile(@NonNull final Document2 parent) {
		super();
		// A null parent throws NullPointerException before any copying, so parent is never null
		// afterwards.
		this.parent = Objects.requireNonNull(parent);
		copyFrom(parent);

		// The insertion order here is the order streamProperties yields, so reordering these lines
		// changes the column order seen by callers.
		properties = new ArrayList<>();
		properties.add(LocationField.LOC_ID);
		properties.add(ElementProperty.NAME);
		properties.add(LocationField.LOC_STATUS);
		properties.addAll(Arrays.asList(FileAttribute.values()));
		properties.add(ElementProperty.COMMENT);
		properties.addAll(Arrays.asList(DetailField.values()));
	}

	/**
	 * Cr?er une nouvelle image ? partir d'un chemin complet sur le disque.
	 */
	public ImageFile(@NonNull final Path path) {
		// Chaining to this() gives the image a fresh, private Document2 as its parent.
		this();

		// When open fails, the path is still recorded so the image keeps its name and location,
		// and refreshLocation runs in both cases.
		if (open(path, false))
			update((LogOutput) null);
		else {
			assignPath(path);
		}
		refreshLocation();
	}
	
	@Override
	public boolean equals(final Object o) {
		// Images are equal only if the superclass agrees and both wrap the very same parent
		// object; identical references also hash alike, which keeps hashCode consistent.
		if (!super.equals(o)) {
			return false;
		}
		if (o instanceof ImageFile) {
			final ImageFile e = (ImageFile) o;
			return parent == e.parent;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), parent);
	}

	/**
	 * Replacer dans l'image associ?e la version courante du fichier.
	 */
	public boolean syncToParent() {
		// Always reports success after copying.
		parent.copyFrom(this);
		return true;
	}

	/**
	 * Replacer dans l'objet courant la version de l'image associ?e.
	 */
	public boolean syncFromParent() {
		copyFrom(parent);
		return true;
	}

	@Override
	public Object resolveValue(final PropertyKind pk) {
		Object result = null;

		// Each family is tried only when asType returns non-null, so one kind can resolve through
		// at most one of the two helpers before falling back.
		FileAttribute attribute = pk.asType(FileAttribute.class);
		if (attribute != null) {
			result = resolveFileAttribute(attribute);
		}

		if (result == null) {
			DetailField field = pk.asType(DetailField.class);
			if (field != null) {
				result = resolveDetailField(field);
			}
		}

		if (result == null)
			result = super.resolveValue(pk);
		
		// A missing value becomes an empty string, so callers never receive null.
		if (result == null)
			result = "";
		
		return result;
	}

	/**
	 * D?terminer la valeur d'un attribut de fichier.
	 */
	private Object resolveFileAttribute(final FileAttribute attribute) {
		Object result = null;
		switch (attribute) {
		case COLOR:
			Color color = getColor();
			// The pattern at strings[7] receives the red, green and blue components as three ints.
			result = String.format(strings[7], color.getRed(), color.getGreen(), color.getBlue());
			break;
		case EXTENSION:
		case FILENAME:
		case PATH:
			// An unconverted image reports its source file, otherwise the converted file; a null
			// path leaves the result null so resolution falls through.
			Path path = getConversionState() == ConversionState.UNCONVERTED ? getSourcePath() : getFilePath();
			if (path != null) {
				// PATH yields the parent directory as a Path object, while FILENAME and EXTENSION
				// yield strings.
				result = attribute == FileAttribute.PATH ? path.getParent()
						: attribute == FileAttribute.FILENAME ? FileFilter2.baseName(path.getFileName()).toString()
								: attribute == FileAttribute.EXTENSION ? DefaultFileFilter.extension(path).toString() : null;
			} else {
				result = null;
			}
			break;
		case TYPE:
				result = isOriented() ? strings[36] : strings[13];
			break;
		case LEVEL:
			result = getLevel().getLabel();
			break;
		case LINKED_LOCATOR:
			result = getLinkedLocator();
			if (result != null) {
				// The linked locator is replaced by its index; the cast assumes it is a Document2.
				result = ((Document2) result).getIndex();
			}
			break;
		case NORTH_ANGLE:
				// Images that are not oriented report a north angle of 0.0.
				result = isOriented() ? Numbers.toValue(getAngle()).doubleValue() : 0.0;
			break;
		case X:
			// X, Y and Z are the entries m03, m13 and m23 of the transform matrix, its translation
			// column.
			result = Geometry2.toMatrix(getTransform()).m03;
			break;
		case Y:
			result = Geometry2.toMatrix(getTransform()).m13;
			break;
		case Z:
			result = Geometry2.toMatrix(getTransform()).m23;
			break;
		}

		return result;
	}

	/**
	 * D?terminer la valeur d'un champ du rapport.
	 */
	private Object resolveDetailField(final DetailField pn) {

		Object result = null;

		switch (pn) {
		case AQUISITION_DATE:
			// Each detail field reads a metadata entry keyed by a strings entry; applyProperty
			// writes several of these same keys when loading a row.
			result = getMetadata(strings[0]);
			break;
		case EDF_BATIMENT:
			result = getMetadata(strings[14]);
			break;
		case EDF_CNPE:
			result = getMetadata(strings[17]);
			break;
		case EDF_DATESCAN:
			result = getMetadata(strings[2]);
			break;
		case EDF_DED:
			result = getMetadata(strings[12]);
			break;
		case EDF_INDEX:
			result = getMetadata(strings[33]);
			break;
		case EDF_LOCAL:
			result = getMetadata(strings[30]);
			break;
		case EDF_NIVEAU:
			result = getMetadata(strings[37]);
			break;
		case EDF_PALIER:
			result = getMetadata(strings[38]);
			break;
		case EDF_PLANCHER:
			result = getMetadata(strings[24]);
			break;
		case EDF_TRANCHE:
			result = getMetadata(strings[19]);
			break;
		case SCANNER_MODEL:
			result = getMetadata(strings[11]);
			break;
		}
		return result;
	}

	@Override
	public Stream<PropertyKind> streamProperties() {
		return properties.stream();
	}

	/**
	 * Charger les propri?t?s de l'image ? partir d'une ligne de table.
	 */
	public void loadProperties(final List<String> headers, final ColumnSource source, final int idx) {

		// Header i names column i, so headers and the source columns must line up.
		for (int i = 0; i < headers.size(); i++) {
			String s = headers.get(i);
		
			String val = source.getCell(idx, i);

			// Prendre en compte les propri?t?s sp?cifiques.
			applyProperty(s, val);

			// Associer la valeur de la propri?t? dans les m?ta-donn?es de l'image.
			PropertyKind.store(this, s, val);

			// Indexer les propri?t?s correctement.
			PropertyKind field = PropertyKind.find(s, this);

			// An unknown header is logged and skipped, and the loop moves on to the remaining
			// columns.
			if(field == null) {
				Log.logger.error(strings[25] + s + strings[16] + getName());
			} else {
				setProperty(field, val, false);
			}
		}
	}

	/**
	 * Prendre en compte une propri?t? sous forme textuelle et l'affecter au param?tre de l'image compatible.
	 */
	private void applyProperty(final String name, final String value) {		
		
		// The first matching header wins; Color.decode throws NumberFormatException on text it
		// cannot parse.
		if (name.equals(strings[6])) {
			setColor(Color.decode(value));
		} else if (name.equals(strings[20])) {
			setMetadata(strings[1], value, false);
		} else if (name.equals(strings[18])) {
			setMetadata(strings[14], value, false);
		} else if (name.equals(strings[9])) {
			setMetadata(strings[17], value, false);
		} else if (name.equals(strings[4])) {
			setMetadata(strings[12], value, false);
		} else if (name.equals(strings[8])) {
			setMetadata(strings[33], value, false);
		} else if (name.equals(strings[22])) {
			setMetadata(strings[30], value, false);
		} else if (name.equals(strings[21])) {
			setMetadata(strings[37], value, false);
		} else if (name.equals(strings[32])) {
			setMetadata(strings[38], value, false);
		} else if (name.equals(strings[23])) {
			setMetadata(strings[24], value, false);
		} else if (name.equals(strings[5])) {
			setMetadata(strings[19], value, false);
		} else if (name.equals(strings[15])) {
			setMetadata(strings[2], value, false);
		} else if (name.equals(strings[34])) {
			if (isOriented()) {
				// Commas become dots so decimal commas parse, e.g. "12,5" gives 12.5; non-numeric
				// text throws, and nothing changes for an image that is not oriented.
				setAngle(Numbers.fromValue(Double.parseDouble(value.replace(',', '.'))), true);
			}
		} else if (name.equals(strings[3])) {
			setMetadata(strings[35], value, false);
		}
	}

	/**
	 * Syntaxe alternative pour d?finir le statut de localisation d'un fichier.
	 */
	public void setLocationState(final ConversionState state) {
		// Writes the state directly, with none of the path checks done by computeLocation.
		this.locationState = state;
	}

	/**
	 * Mettre ? jour le statut de localisation de l'image GED sans proc?der ? des v?rifications.
	 */
	public ConversionState refreshLocation() {
		return computeLocation(getCredentials());
	}

	/**
	 * D?finir le statut de localisation de l'image.
	 */
	public ConversionState computeLocation(final Credentials credentials) {

		// A null state becomes UNKNOWN and stays so if no branch below matches.
		if (this.locationState == null) {
			this.locationState = ConversionState.UNKNOWN;
		}

		Path currentPath = getFilePath();
		Path locationPath = getLocation();

		// An image whose file lies under its source path, or whose converted file is missing while
		// the source exists, counts as unconverted.
		if (currentPath != null && currentPath.startsWith(getSourcePath())) {
			this.locationState = ConversionState.UNCONVERTED;
		} else if ((currentPath == null || !currentPath.toFile().exists()) && getSourcePath().toFile().exists()) {
			this.locationState = ConversionState.UNCONVERTED;
		} else if (credentials != null) {
			// The raw folder sits under the published root, so it must be tested before the
			// broader published-root check.
			if (locationPath.startsWith(credentials.getPublishedRoot().resolve(ScanController.RAW_FOLDER))) {
				this.locationState = ConversionState.LOC_RAW;
			} else if (locationPath.startsWith(credentials.getPublishedRoot())) {
				this.locationState = ConversionState.PUBLISHED;
			} else if (locationPath.startsWith(credentials.getFolder(true, ScanController.DE_FOLDER))) {
				this.locationState = ConversionState.DE;
			} else if (locationPath.startsWith(credentials.getFolder(true, Patches.FOLDER))) {
				this.locationState = ConversionState.PATCH;
			} 
		}else if (hasState(ConversionState.UNCONVERTED) || isDetached()) {
		
		} else if (credentials == null || !locationPath.startsWith(credentials.getLocalRoot())) {
			// Reached only when no credentials are given and the image is neither unconverted nor
			// detached, so it marks the location as external.
			this.locationState = ConversionState.LOC_EXTERNAL;
		}
		return this.locationState;
	}

	/**
	 * Cr?er un fichier image ? partir d'un nom de fichier seul.
	 */
	public static ImageFile fromName(final String name) {
		// Equivalent to create with level 0.
		return create(name, 0);
	}

	/**
	 * Cr?er manuellement un fichier image ? partir d'un nom de fichier, pour un certain niveau.
	 */
	public static ImageFile create(final String name, final int level) {
		ImageFile image = new ImageFile(new Document2(name));
		image.setFileType(FileType.UHD);
		image.setResolution(Resolution.UHD);
		image.setLevelIndex(level);
		image.prepare();
		// Sets the state directly rather than deriving it from paths.
		image.setLocationState(ConversionState.UNCONVERTED);
		return image;
	}

	/**
	 * D?placer une image GED vers une autre localisation publi?e.
	 */
	public boolean relocateTo(final Control ctrl, final Path target) {

		// Images already in a published, DE or patch location count as relocated without any file
		// work.
		if(hasState(ConversionState.PUBLISHED, ConversionState.DE, ConversionState.PATCH)) {
			return true;
		}

		// A shared image gets a warning and is later copied rather than moved.
		boolean notify = ContextHolder.isShared(this);
		if(notify) {
			String mesg = String.format(strings[27], this);
			Log.logger.warn(mesg);
			ctrl.addWarning(mesg);
		}

		Path old = getLocation();

		// Both refusals come before changeLocation, so the image's location is left unchanged.
		if(PathChecks.isReadOnly(old)) {
			return false;
		}

		if(target.equals(old)) {
			return false;
		}

		Log.logger.info(strings[31] + old + strings[10] + target);

		// The current file path is kept so the location can be restored if the transfer fails.
		Path conv = getFilePath();
		if(!changeLocation(target)) {
			return false;
		}

		boolean success = false;

		// Only an unshared image in the raw folder is moved; every other case copies and leaves
		// the original in place.
		if(!notify && hasState(ConversionState.LOC_RAW)) {
			if(FileOps.move(old.toFile(), target.toFile(), true)) {
				success = true;
			}
		} else {
			if(FileOps.copy(old.toFile(), target.toFile(), true)) {
				success = true;
			}
		}

		if(!success) {
			changeLocation(conv);
			return success;
		}

		// The destination is the target directory plus the converted file's name; it is touched,
		// and a change is signalled only if it differs from the current file path.
		Path dest = target.resolve(conv.getFileName());
		FileOps.touch(dest.toFile(), true);
		if(isConverted(true) && !dest.equals(getFilePath())) {
			FileOps.notifyChange(dest);
		}
		updateIndex(null, getCredentials(), null);
		setLocationState(ConversionState.PUBLISHED);
		setPending(false);

		return success;
	}

	/**
	 * Convertir l'image en local dans le format souhait?.
	 */
	public boolean convertTo(final Context2 level, final Context context) {

		// Already published, DE, raw or local images need no conversion.
		if (hasState(ConversionState.PUBLISHED, ConversionState.DE, ConversionState.LOC_RAW) || isLocal()) {
			return true;
		}

		if (!hasState(ConversionState.UNCONVERTED)) {
			Control ctrl = context.getControl();
			ctrl.addError(strings[26] + this + strings[39]);
			return false;
		}

		if (level == null) {
			Control ctrl = context.getControl();
			ctrl.addError(strings[29] + this + strings[28]);
			return false;
		}

		if (!Converter.convert(this, level, context))
			return false;

		// Pending stays true if the commit fails and is cleared only after a successful commit.
		setPending(true);

		if (!syncToParent())
			return false;

		if (getCredentials().commit(context.getControl())) {
			setPending(false);
			return true;
		}
		return false;
	}

	/**
	 * Cr?er une image utilisable en tant qu'image par d?faut.
	 */
	public static ImageFile newDefault() {
		// The default image wraps a fresh Document2 and cannot be edited.
		ImageFile image = new ImageFile();
		image.setEditable(false);
		return image;
	}
	/**
	 * A table of 40 strings, filled once in the static initialiser and indexed throughout the
	 * class.
	 */
	private static final String[] strings;

	static {
		// D?chiffrement des cha?nes de caract?res, en deux parties de cl?s diff?rentes.
		String[] stringArray = new String[40];
		// Filling first guarantees every slot is non-null even if fewer than 40 entries are
		// produced.
		Arrays.fill(stringArray, "");
		int stringIndex = 0;
		String preparedInput = "";
		int inputLength = "".length();
		char blockSize = '\n';
		int position = -1;
		int xorKey = 124;
		boolean lastPart = false;
		// Each block's length is given by the character that precedes it, and each character is
		// XORed with xorKey ^ mask, where mask cycles through seven values by character index.
		// After the first part the loop restarts with key 4 and lastPart set, and it stops once
		// that second part is done.
		if (inputLength == 0) strings = stringArray; else while (true) {
			position++;
			String currentBlock = preparedInput.substring(position, position + blockSize);
			char[] charArray = currentBlock.toCharArray();
			int charIndex = 0;
			do {
				int mask;
				switch (charIndex % 7) {
					case 0:
						mask = 96;
						break;
					case 1:
						mask = 122;
						break;
					case 2:
						mask = 41;
						break;
					case 3:
						mask = 20;
						break;
					case 4:
						mask = 36;
						break;
					case 5:
						mask = 2;
						break;
					default:
						mask = 76;
						break;
				}
				charArray[charIndex] = (char) (charArray[charIndex] ^ (xorKey ^ mask));
				charIndex++;
			} while (charIndex < charArray.length);

			String decodedString = new String(charArray).intern();
			stringArray[stringIndex++] = decodedString;
			position += blockSize;
			if (position < inputLength) {
				blockSize = preparedInput.charAt(position);
				continue;
			}
			if (lastPart) {
				strings = stringArray;
				break;
			}
			preparedInput = "";
			inputLength = "".length();
			blockSize = '\n';
			position = -1;
			xorKey = 4;
			lastPart = true;
		}
	}
}

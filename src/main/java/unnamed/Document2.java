package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;
import java.util.stream.Stream;
import java.util.zip.CRC32;

/**
 * A document: one image file, or a folder of images (a sequence), with a name (the file name
 * without its extension), string metadata and a lock. Its image is rendered through an
 * {@link ImageRenderer}; outputs go to a folder of its own beside it ({@link #getOutputDir()}).
 */
public class Document2 implements Locator {

	private Path path;
	private String name = "";
	private final Map<String, String> metadata = new LinkedHashMap<>();
	private geometry2.MutablePoint3d origin;
	private TextElement textElement;

	/** The document is found by its own path. */
	public Locator getLocator() {
		return this;
	}

	/** Whether the document is a folder that holds files of its own. */
	public boolean hasSubFile() {
		return path != null && Files.isDirectory(path);
	}

	/** Places the document at the point. */
	public void moveTo(geometry2.MutablePoint3d point) {
		origin = new geometry2.MutablePoint3d(point.x, point.y, point.z);
	}

	/** Where the document was placed; null when it was never moved. */
	public geometry2.MutablePoint3d getOrigin() {
		return origin;
	}

	/** The scale the document is shown at; null: as it is. */
	public Double getScale() {
		return null;
	}

	/** The text element of the document, or null when it has none. */
	public TextElement getTextElement() {
		return textElement;
	}
	private boolean locked;
	private ImageRenderer renderer;

	/** A document without a file. */
	public Document2() {
	}

	/** A document without a file, under the name. */
	public Document2(String name) {
		this.name = name;
	}

	/**
	 * The document of the file or folder, with the metadata (null for none). When required, a
	 * path that doesn't exist is refused (IllegalArgumentException); otherwise it is kept.
	 */
	public Document2(Path path, Map<String, String> metadata, boolean required) {
		if (!open(path, required)) {
			assignPath(path);
		}
		if (metadata != null) {
			this.metadata.putAll(metadata);
		}
	}

	/**
	 * Takes the path when it exists and returns true; otherwise returns false, or refuses it
	 * (IllegalArgumentException) when required.
	 */
	public boolean open(Path path, boolean required) {
		if (path == null || !Files.exists(path)) {
			if (required) {
				throw new IllegalArgumentException(String.valueOf(path));
			}
			return false;
		}
		assignPath(path);
		return true;
	}

	/** Sets the path and takes the name from it. */
	public void assignPath(Path path) {
		this.path = path;
		this.renderer = null;
		this.name = FileOps.stem(path.getFileName().toString());
	}

	/** Takes the other document's path, name, metadata and lock. */
	public void copyFrom(Document2 other) {
		path = other.path;
		name = other.name;
		metadata.clear();
		metadata.putAll(other.metadata);
		locked = other.locked;
		renderer = null;
	}

	public String getName() {
		return name;
	}

	/** The name of the document's file, else the document's name. */
	public String getFileName() {
		return getPath() == null ? getName() : getPath().getFileName().toString();
	}

	public Path getPath() {
		return path;
	}

	private final List<image.Handle<BufferedImage>> handles = new java.util.concurrent.CopyOnWriteArrayList<>();

	/** Adds a holder that keeps the document's image loads alive while it says so. */
	public void register(image.Handle<BufferedImage> handle) {
		handles.add(handle);
	}

	public void unregister(image.Handle<BufferedImage> handle) {
		handles.remove(handle);
	}

	/** The key of the document's tile size limit ({@link TransferConfig#getLimit(String)}): its id. */
	public String getLimitKey() {
		return getId();
	}

	/** The image that tiles are cut from, or null when it can't be read. */
	public BufferedImage getSource() {
		return getImage();
	}

	/** The bytes that the document's image takes in memory (ARGB) once for each mode; 0 without an image. */
	public long getMemory(EditMode[] modes) {
		File file = imageFile();
		java.awt.Dimension size = file == null ? null : ImageIo.readSize(file);
		return size == null ? 0 : 4L * size.width * size.height * modes.length;
	}

	/** The document's id: its name without the extension. */
	public String getId() {
		return getNameBuilder().baseName();
	}

	/** The builder of the document's output names. */
	public NameBuilder getNameBuilder() {
		return new NameBuilder(this);
	}

	/** The resolution level of the document, as its "level" metadata entry. */
	public void setLevel(int level) {
		setAttribute("level", Integer.toString(level));
	}

	/** The folder of the document: the sequence's own folder, or the folder holding the file. */
	public Path getDirectory() {
		return isSequence() ? path : path.toAbsolutePath().getParent();
	}

	/** The folder that the document's outputs go to: {@link #getDirectory()}/name. */
	public Path getOutputDir() {
		return getDirectory().resolve(name);
	}

	/** True when the document is a folder of images. */
	public boolean isSequence() {
		return path != null && Files.isDirectory(path);
	}

	/** True unless the document is a file in one of the {@link ImageFormat}s. */
	public boolean isCustom() {
		return path == null || isSequence() || ImageFormat.forFile(path.toFile()) == null;
	}

	public boolean isLocked() {
		return locked;
	}

	/** An editable document is not locked. */
	public void setEditable(boolean editable) {
		locked = !editable;
	}

	public Map<String, String> getMetadata() {
		return metadata;
	}

	public String getMetadata(String key) {
		return metadata.get(key);
	}

	/** Sets the entry; an existing entry is kept unless overwrite. */
	public void setMetadata(String key, String value, boolean overwrite) {
		if (overwrite || !metadata.containsKey(key)) {
			metadata.put(key, value);
		}
	}

	/** Sets the metadata entry. */
	public void setAttribute(String key, String value) {
		setMetadata(key, value, true);
	}

	/** The image file: the document's file, or the first readable image of the sequence by name; null if none. */
	File imageFile() {
		if (!isSequence()) {
			return path == null ? null : path.toFile();
		}
		File[] files = path.toFile().listFiles(f -> f.isFile() && ImageIo.readSize(f) != null);
		if (files == null || files.length == 0) {
			return null;
		}
		Arrays.sort(files);
		return files[0];
	}

	/** The document's image, or null when it can't be read. */
	public BufferedImage getImage() {
		File file = imageFile();
		return file == null ? null : ImageIo.read(file.toPath());
	}

	/** A new renderer of the document, or null when the document has no readable image. */
	public ImageRenderer createRenderer() {
		File file = imageFile();
		return file == null || ImageIo.readSize(file) == null ? null : new ImageRenderer(this);
	}

	/** The document's renderer (made once), or null when it has no readable image. */
	public ImageRenderer getRenderer() {
		if (renderer == null) {
			renderer = createRenderer();
		}
		return renderer;
	}

	/** True when the document may be changed in the mode: while it is not locked. */
	public boolean allows(EditMode mode) {
		return !isLocked();
	}

	/** True when the renderer can render the document in the mode. */
	public boolean supports(EditMode mode) {
		return mode.isRendered();
	}

	/**
	 * Copies the document's file or folder into the output folder, telling the percentage of bytes
	 * copied. Without {@code copyData} only the top-level files of a folder are copied, not the data
	 * folders inside it. With {@code checksum} each copy is compared with its source. With
	 * {@code skipErrors} a file that can't be copied is logged and left out. The archive, format,
	 * advanced and size arguments choose options that have no effect here.
	 */
	public void copyTo(String outputFolder, String archive, boolean checksum, boolean copyData, boolean skipErrors,
			boolean advanced, String formatType, IntConsumer progress, double maxSize) throws IOException {
		List<Path> files;
		try (Stream<Path> walk = copyData ? Files.walk(path) : Files.walk(path, 1)) {
			files = walk.filter(Files::isRegularFile).toList();
		}
		long total = Math.max(1, files.stream().mapToLong(p -> p.toFile().length()).sum());
		long done = 0;
		Path target = Path.of(outputFolder).resolve(path.getFileName());
		for (Path file : files) {
			Path copy = isSequence() ? target.resolve(path.relativize(file)) : target;
			try {
				Files.createDirectories(copy.getParent());
				Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
				if (checksum && crc(file) != crc(copy)) {
					throw new IOException("checksum differs: " + copy);
				}
			} catch (IOException e) {
				if (!skipErrors) {
					throw e;
				}
				Log.logger.error(Log.describe(e));
			}
			done += file.toFile().length();
			progress.accept((int) (done * 100 / total));
		}
	}

	private static long crc(Path file) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(Files.readAllBytes(file));
		return crc.getValue();
	}

	/**
	 * Completes a page read from a book's page list as a document page: its file is the page
	 * file, and its size the size of its rendered image when that can be read.
	 */
	public static void completePage(Page page) {
		page.path = page.pagePath;
		java.awt.Dimension size = page.renderedPath == null ? null : ImageIo.sizeOf(page.renderedPath);
		if (size != null) {
			page.size = new geometry2.Size(size.width, size.height);
		}
	}

	/** Where the document's file stands (see {@link ConversionState}); null until worked out. */
	protected ConversionState locationState;
	private Path sourcePath;
	private Path location;
	private java.awt.Color color = java.awt.Color.GRAY;
	private Double angle;
	private geometry2.Matrix4 transform;
	private Resolution resolution = Resolution.NONE;
	private FileType fileType = FileType.UNDEFINED;
	private Document2 linkedLocator;
	private int index = -1;
	private boolean pending;
	private final Map<PropertyKind, String> properties = new LinkedHashMap<>();

	/** The kinds of property the document shows: the element's name and comment. */
	public Stream<PropertyKind> streamProperties() {
		return Stream.of(ElementProperty.NAME, ElementProperty.COMMENT);
	}

	/** The value of the property: the name, else the value set for it; null when it has none. */
	public Object resolveValue(PropertyKind kind) {
		return kind == ElementProperty.NAME ? getName() : properties.get(kind);
	}

	/** Sets the property's value; an existing one is kept unless overwrite. */
	public void setProperty(PropertyKind kind, String value, boolean overwrite) {
		if (overwrite || !properties.containsKey(kind))
			properties.put(kind, value);
	}

	/** Reads the document's file again: it becomes the source file; false (told to the output) when its image can't be read. */
	public boolean update(LogOutput output) {
		if (sourcePath == null)
			sourcePath = path;
		boolean readable = imageFile() != null && ImageIo.readSize(imageFile()) != null;
		if (!readable && output != null)
			output.warn(String.valueOf(path));
		return readable;
	}

	/** The file the document was made from (its own file until it is converted). */
	public Path getSourcePath() {
		return sourcePath != null ? sourcePath : path;
	}

	/** The document's current (converted) file. */
	public Path getFilePath() {
		return path;
	}

	/** The converted file: the source is kept. */
	public void setFilePath(Path file) {
		sourcePath = getSourcePath();
		path = file;
	}

	/** Where the document is located: its file until it is moved. */
	public Path getLocation() {
		return location != null ? location : path;
	}

	/** Moves the document's location there; false when there is none. */
	public boolean changeLocation(Path folder) {
		location = folder;
		return folder != null;
	}

	/** True when the document has no location. */
	public boolean isDetached() {
		return getLocation() == null;
	}

	/** The location state worked out last; null until then. */
	public ConversionState getConversionState() {
		return locationState;
	}

	/** True when the location state is one of the states. */
	public boolean hasState(ConversionState... states) {
		return Arrays.asList(states).contains(locationState);
	}

	/** True when the document's file is a converted copy; with checkFile, only when that copy exists. */
	public boolean isConverted(boolean checkFile) {
		return path != null && !path.equals(getSourcePath()) && (!checkFile || Files.exists(path));
	}

	/** True when the document lies outside the project: nothing to convert. */
	public boolean isLocal() {
		return hasState(ConversionState.LOC_EXTERNAL);
	}

	public java.awt.Color getColor() {
		return color;
	}

	public void setColor(java.awt.Color color) {
		this.color = color;
	}

	/** True when the document has a north angle. */
	public boolean isOriented() {
		return angle != null;
	}

	/** The north angle in radians (0 when it has none). */
	public double getAngle() {
		return angle == null ? 0 : angle;
	}

	/** Sets the north angle in radians; with notify the change is logged. */
	public void setAngle(double radians, boolean notify) {
		angle = radians;
		if (notify)
			Log.logger.debug(name + ": " + radians);
	}

	/** The document's placement (identity when never placed). */
	public geometry2.Matrix4 getTransform() {
		if (transform == null) {
			transform = new geometry2.Matrix4();
			transform.setIdentity();
		}
		return transform;
	}

	/** The document's resolution level. */
	public Resolution getLevel() {
		return resolution;
	}

	public void setResolution(Resolution resolution) {
		this.resolution = resolution;
	}

	/** The level in the document's pyramid (see {@link #setLevel(int)}). */
	public void setLevelIndex(int level) {
		setLevel(level);
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	public FileType getFileType() {
		return fileType;
	}

	/** Sets a document without a file up: its location state is unknown until worked out. */
	public void prepare() {
		locationState = ConversionState.UNKNOWN;
	}

	/** The document this one is linked to, or null. */
	public Document2 getLinkedLocator() {
		return linkedLocator;
	}

	/** The document's index among the image files of its location (by name); -1 when not found. */
	public int getIndex() {
		return index;
	}

	/**
	 * Works the index out again in the folder (its location when null); the credentials and
	 * control are not needed here.
	 */
	public void updateIndex(Path folder, Credentials credentials, Control control) {
		Path dir = folder != null ? folder : getLocation();
		java.io.File[] files = dir == null ? null : dir.toFile().listFiles(f -> ImageFormat.forFile(f) != null);
		index = -1;
		if (files != null && path != null) {
			Arrays.sort(files);
			index = Arrays.asList(files).indexOf(dir.resolve(path.getFileName()).toFile());
		}
	}

	/** Marks the document as waiting to be committed. */
	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public boolean isPending() {
		return pending;
	}

	/** The credentials of the running session. */
	public Credentials getCredentials() {
		return Session3.getCredentials();
	}

	@Override
	public String toString() {
		return name;
	}
}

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

public class Document2 implements Locator {

	private Path path;
	private String name = "";
	private final Map<String, String> metadata = new LinkedHashMap<>();
	private geometry2.MutablePoint3d origin;
	private TextElement textElement;

	public Locator getLocator() {
		return this;
	}

	public boolean hasSubFile() {
		return path != null && Files.isDirectory(path);
	}

	public void moveTo(geometry2.MutablePoint3d point) {
		origin = new geometry2.MutablePoint3d(point.x, point.y, point.z);
	}

	public geometry2.MutablePoint3d getOrigin() {
		return origin;
	}

	public Double getScale() {
		return null;
	}

	public TextElement getTextElement() {
		return textElement;
	}
	private boolean locked;
	private ImageRenderer renderer;

	public Document2() {
	}

	public Document2(String name) {
		this.name = name;
	}

	public Document2(Path path, Map<String, String> metadata, boolean required) {
		if (!open(path, required) && path != null) {
			assignPath(path);
		}
		if (metadata != null) {
			this.metadata.putAll(metadata);
		}
	}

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

	public void assignPath(Path path) {
		this.path = path;
		this.renderer = null;
		this.name = FileOps.stem(path.getFileName().toString());
	}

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

	public String getFileName() {
		return getPath() == null ? getName() : getPath().getFileName().toString();
	}

	public Path getPath() {
		return path;
	}

	private final List<image.Handle<BufferedImage>> handles = new java.util.concurrent.CopyOnWriteArrayList<>();

	public void register(image.Handle<BufferedImage> handle) {
		handles.add(handle);
	}

	public void unregister(image.Handle<BufferedImage> handle) {
		handles.remove(handle);
	}

	public String getLimitKey() {
		return getId();
	}

	public BufferedImage getSource() {
		return getImage();
	}

	public long getMemory(EditMode[] modes) {
		File file = imageFile();
		java.awt.Dimension size = file == null ? null : ImageIo.readSize(file);
		return size == null ? 0 : 4L * size.width * size.height * modes.length;
	}

	public String getId() {
		return getNameBuilder().baseName();
	}

	public NameBuilder getNameBuilder() {
		return new NameBuilder(this);
	}

	public void setLevel(int level) {
		setAttribute("level", Integer.toString(level));
	}

	public Path getDirectory() {
		return isSequence() ? path : path.toAbsolutePath().getParent();
	}

	public Path getOutputDir() {
		return getDirectory().resolve(name);
	}

	public boolean isSequence() {
		return path != null && Files.isDirectory(path);
	}

	public boolean isCustom() {
		return path == null || isSequence() || ImageFormat.forFile(path.toFile()) == null;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setEditable(boolean editable) {
		locked = !editable;
	}

	public Map<String, String> getMetadata() {
		return metadata;
	}

	public String getMetadata(String key) {
		return metadata.get(key);
	}

	public void setMetadata(String key, String value, boolean overwrite) {
		if (overwrite || !metadata.containsKey(key)) {
			metadata.put(key, value);
		}
	}

	public void setAttribute(String key, String value) {
		setMetadata(key, value, true);
	}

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

	public BufferedImage getImage() {
		File file = imageFile();
		return file == null ? null : ImageIo.read(file.toPath());
	}

	public ImageRenderer createRenderer() {
		File file = imageFile();
		return file == null || ImageIo.readSize(file) == null ? null : new ImageRenderer(this);
	}

	public ImageRenderer getRenderer() {
		if (renderer == null) {
			renderer = createRenderer();
		}
		return renderer;
	}

	public boolean allows(EditMode mode) {
		return !isLocked();
	}

	public boolean supports(EditMode mode) {
		return mode.isRendered();
	}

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

	public static void completePage(Page page) {
		page.path = page.pagePath;
		java.awt.Dimension size = page.renderedPath == null ? null : ImageIo.sizeOf(page.renderedPath);
		if (size != null) {
			page.size = new geometry2.Size(size.width, size.height);
		}
	}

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

	public Stream<PropertyKind> streamProperties() {
		return Stream.of(ElementProperty.NAME, ElementProperty.COMMENT);
	}

	public Object resolveValue(PropertyKind kind) {
		return kind == ElementProperty.NAME ? getName() : properties.get(kind);
	}

	public void setProperty(PropertyKind kind, String value, boolean overwrite) {
		if (overwrite || !properties.containsKey(kind))
			properties.put(kind, value);
	}

	public boolean update(LogOutput output) {
		if (sourcePath == null)
			sourcePath = path;
		boolean readable = imageFile() != null && ImageIo.readSize(imageFile()) != null;
		if (!readable && output != null)
			output.warn(String.valueOf(path));
		return readable;
	}

	public Path getSourcePath() {
		return sourcePath != null ? sourcePath : path;
	}

	public Path getFilePath() {
		return path;
	}

	public void setFilePath(Path file) {
		sourcePath = getSourcePath();
		path = file;
	}

	public Path getLocation() {
		return location != null ? location : path;
	}

	public boolean changeLocation(Path folder) {
		location = folder;
		return folder != null;
	}

	public boolean isDetached() {
		return getLocation() == null;
	}

	public ConversionState getConversionState() {
		return locationState;
	}

	public boolean hasState(ConversionState... states) {
		return Arrays.asList(states).contains(locationState);
	}

	public boolean isConverted(boolean checkFile) {
		return path != null && !path.equals(getSourcePath()) && (!checkFile || Files.exists(path));
	}

	public boolean isLocal() {
		return hasState(ConversionState.LOC_EXTERNAL);
	}

	public java.awt.Color getColor() {
		return color;
	}

	public void setColor(java.awt.Color color) {
		this.color = color;
	}

	public boolean isOriented() {
		return angle != null;
	}

	public double getAngle() {
		return angle == null ? 0 : angle;
	}

	public void setAngle(double radians, boolean notify) {
		angle = radians;
		if (notify)
			Log.logger.debug(name + ": " + radians);
	}

	public geometry2.Matrix4 getTransform() {
		if (transform == null) {
			transform = new geometry2.Matrix4();
			transform.setIdentity();
		}
		return transform;
	}

	public Resolution getLevel() {
		return resolution;
	}

	public void setResolution(Resolution resolution) {
		this.resolution = resolution;
	}

	public void setLevelIndex(int level) {
		setLevel(level);
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	public FileType getFileType() {
		return fileType;
	}

	public void prepare() {
		locationState = ConversionState.UNKNOWN;
	}

	public Document2 getLinkedLocator() {
		return linkedLocator;
	}

	public int getIndex() {
		return index;
	}

	public void updateIndex(Path folder, Credentials credentials, Control control) {
		Path dir = folder != null ? folder : getLocation();
		java.io.File[] files = dir == null ? null : dir.toFile().listFiles(f -> ImageFormat.forFile(f) != null);
		index = -1;
		if (files != null && path != null) {
			Arrays.sort(files);
			index = Arrays.asList(files).indexOf(dir.resolve(path.getFileName()).toFile());
		}
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public boolean isPending() {
		return pending;
	}

	public Credentials getCredentials() {
		return Session3.getCredentials();
	}

	@Override
	public String toString() {
		return name;
	}
}

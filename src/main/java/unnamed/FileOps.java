package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public final class FileOps {

	public static final Path defaultDirectory = Paths.get(System.getProperty("user.home"));
	public static final Path defaultPath = defaultDirectory;
	public static final Path DEFAULT_PATH = defaultDirectory;

	private FileOps() {
	}

	public static Path workingDirectory() {
		return Paths.get(System.getProperty("user.dir")).toAbsolutePath();
	}

	public static Path path(String text) {
		if (text == null || text.isBlank())
			return null;
		try {
			return Paths.get(text.trim());
		} catch (InvalidPathException e) {
			return null;
		}
	}

	public static File normalize(File f) {
		return f == null ? null : f.toPath().toAbsolutePath().normalize().toFile();
	}

	public static String stem(String name) {
		return FilenameUtils.removeExtension(name);
	}

	public static String stripSuffix(String name, String suffix) {
		if (name == null || suffix == null || suffix.isEmpty() || name.length() < suffix.length())
			return name;
		int start = name.length() - suffix.length();
		return name.regionMatches(true, start, suffix, 0, suffix.length()) ? name.substring(0, start) : name;
	}

	public static Path derive(Path path, String suffix) {
		String name = path.getFileName().toString();
		String ext = FilenameUtils.getExtension(name);
		return path.resolveSibling(stem(name) + suffix + (ext.isEmpty() ? "" : "." + ext));
	}

	public static boolean exists(Path p) {
		return p != null && Files.exists(p);
	}

	public static boolean isEmptyDir(Path dir) {
		if (!Files.isDirectory(dir))
			return false;
		try (DirectoryStream<Path> s = Files.newDirectoryStream(dir)) {
			return !s.iterator().hasNext();
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean canWrite(String fileName) {
		Path p = path(fileName);
		if (p == null)
			return false;
		if (Files.exists(p))
			return Files.isWritable(p);
		Path parent = p.toAbsolutePath().getParent();
		return parent != null && Files.isDirectory(parent) && Files.isWritable(parent);
	}

	public static boolean isValidTarget(Path dir) {
		if (dir == null)
			return false;
		if (Files.exists(dir))
			return Files.isDirectory(dir) && Files.isWritable(dir);
		Path parent = dir.toAbsolutePath().getParent();
		return parent != null && Files.isDirectory(parent) && Files.isWritable(parent);
	}

	public static boolean createDirectories(Path dir) {
		if (dir == null)
			return false;
		try {
			Files.createDirectories(dir);
			return true;
		} catch (IOException e) {
			Log.logger.error(e.toString());
			return false;
		}
	}

	public static void ensureDirectory(Path dir) throws IOException {
		Files.createDirectories(dir);
	}

	public static void ensure(Path dir, boolean clean) throws IOException {
		Files.createDirectories(dir);
		if (clean)
			FileUtils.cleanDirectory(dir.toFile());
	}

	public static void reset(Path dir, boolean recreate) throws IOException {
		if (Files.exists(dir))
			FileUtils.forceDelete(dir.toFile());
		if (recreate)
			Files.createDirectories(dir);
	}

	public static boolean prepareDirectory(Path dir, boolean create) {
		if (create && !createDirectories(dir))
			return false;
		return Files.isDirectory(dir) && Files.isWritable(dir);
	}

	public static void prepare(File file) {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null)
			createDirectories(parent.toPath());
	}

	public static boolean clean(Path dir, boolean append) {
		try {
			ensure(dir, !append);
			return true;
		} catch (IOException e) {
			Log.logger.error(e.toString());
			return false;
		}
	}

	public static boolean remove(Path p, boolean recursive) {
		try {
			if (recursive)
				FileUtils.forceDelete(p.toFile());
			else
				Files.delete(p);
			return true;
		} catch (IOException e) {
			Log.logger.error(e.toString());
			return false;
		}
	}

	public static boolean deleteQuietly(Path p) {
		return p != null && FileUtils.deleteQuietly(p.toFile());
	}

	public static boolean copy(File file, File dir, boolean overwrite) {
		return transfer(file, dir, overwrite, false);
	}

	public static boolean move(File file, File dir, boolean overwrite) {
		return transfer(file, dir, overwrite, true);
	}

	private static boolean transfer(File file, File dir, boolean overwrite, boolean move) {
		File dest = new File(dir, file.getName());
		if (dest.exists() && !overwrite)
			return false;
		try {
			if (move) {
				if (dest.exists())
					FileUtils.forceDelete(dest);
				FileUtils.moveFileToDirectory(file, dir, true);
			} else {
				FileUtils.copyFileToDirectory(file, dir);
			}
			return true;
		} catch (IOException e) {
			Log.logger.error(e.toString());
			return false;
		}
	}

	public static boolean touch(File file, boolean create) {
		try {
			if (create)
				FileUtils.touch(file);
			else if (file.exists())
				return file.setLastModified(System.currentTimeMillis());
			return true;
		} catch (IOException e) {
			Log.logger.error(e.toString());
			return false;
		}
	}

	public static boolean notifyChange(Path file) {
		Log.logger.info("changed: " + file);
		return Files.exists(file);
	}

	public static boolean write(Path file, String text, boolean createParents) {
		try {
			if (createParents && file.toAbsolutePath().getParent() != null)
				Files.createDirectories(file.toAbsolutePath().getParent());
			Files.writeString(file, text, StandardCharsets.UTF_8);
			return true;
		} catch (IOException e) {
			Log.logger.error(e.toString());
			return false;
		}
	}

	public static ZipFile openZip(File file) {
		try {
			return new ZipFile(file);
		} catch (IOException e) {
			Log.logger.error(e.toString());
			return null;
		}
	}

	private static int[] indexTable;

	public static java.util.List<File> findFiles(File folder, java.io.FileFilter filter, boolean recursive) {
		java.util.List<File> found = new java.util.ArrayList<>();
		File[] children = folder.listFiles();
		if (children != null) {
			java.util.Arrays.sort(children);
			for (File child : children) {
				if (child.isDirectory()) {
					if (recursive) {
						found.addAll(findFiles(child, filter, true));
					}
				} else if (filter.accept(child)) {
					found.add(child);
				}
			}
		}
		return found;
	}

	public static int[] getIndexTable() {
		return indexTable;
	}

	public static Path exportImage(java.awt.image.BufferedImage image, float quality) throws java.nio.file.FileAlreadyExistsException {
		Path file = Paths.get(System.getProperty("java.io.tmpdir"), "export-" + System.nanoTime() + ImageFormat.JPG.extension());
		if (Files.exists(file))
			throw new java.nio.file.FileAlreadyExistsException(file.toString());
		javax.imageio.ImageWriter writer = javax.imageio.ImageIO.getImageWritersByFormatName("jpeg").next();
		javax.imageio.ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(javax.imageio.ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(Math.max(0f, Math.min(1f, quality / 100f)));
		try (javax.imageio.stream.ImageOutputStream out = javax.imageio.ImageIO.createImageOutputStream(file.toFile())) {
			writer.setOutput(out);
			writer.write(null, new javax.imageio.IIOImage(ImageIo.convert(image, false, java.awt.image.BufferedImage.TYPE_INT_RGB), null, null), param);
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		} finally {
			writer.dispose();
		}
		return file;
	}

	public static java.util.List<File> listFiles(File folder, java.io.FileFilter filter, boolean includeHidden) {
		java.util.List<File> found = new java.util.ArrayList<>();
		for (File file : findFiles(folder, filter, false)) {
			if (includeHidden || !file.isHidden()) {
				found.add(file);
			}
		}
		return found;
	}
}

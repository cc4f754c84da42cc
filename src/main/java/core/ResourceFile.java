package core;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

public class ResourceFile {

	private final Path path;
	private final Set<Handle> holders = new HashSet<>();

	public ResourceFile(Path path) {
		this.path = path;
	}

	public boolean exists() {
		return Files.exists(path);
	}

	public Path getPath() {
		return path;
	}

	public synchronized void acquire(Handle handle) {
		holders.add(handle);
	}

	public synchronized void release(Handle handle) {
		holders.remove(handle);
	}

	public BufferedImage readImage() throws IOException {
		BufferedImage image = ImageIO.read(path.toFile());
		if (image == null) {
			throw new IOException(path.toString());
		}
		return image;
	}
}

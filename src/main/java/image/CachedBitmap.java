package image;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * A rendered image as a renderer hands it out, with the file it was rendered from (null when not
 * known); invalid when nothing could be rendered. A cache ({@link #loading(Supplier)}) loads its
 * image in the background while a registered {@link Handle} keeps it alive; a load that runs out of
 * memory ends without a value.
 */
public class CachedBitmap {

	private volatile BufferedImage image;
	private final Path path;
	private final CompletableFuture<BufferedImage> load;
	private final List<Handle<BufferedImage>> handles = new CopyOnWriteArrayList<>();
	private volatile boolean cleared;

	public CachedBitmap(BufferedImage image) {
		this(image, null);
	}

	public CachedBitmap(BufferedImage image, Path path) {
		this.image = image;
		this.path = path;
		this.load = null;
	}

	/** A cache whose image the loader makes in the background. */
	public static CachedBitmap loading(Supplier<BufferedImage> loader) {
		return new CachedBitmap(loader);
	}

	private CachedBitmap(Supplier<BufferedImage> loader) {
		this.path = null;
		this.load = CompletableFuture.supplyAsync(() -> {
			BufferedImage result;
			try {
				result = loader.get();
			} catch (OutOfMemoryError e) {
				result = null;
			}
			if (!cleared)
				image = result;
			return image;
		});
	}

	/** The file that the image was rendered from, or null. */
	public Path getPath() {
		return path;
	}

	/** True when it holds an image. */
	public boolean isValid() {
		return image != null;
	}

	public BufferedImage toBufferedImage() {
		return image;
	}

	/** True once the load has ended (at once for an image handed in). */
	public boolean isDone() {
		return load == null || load.isDone();
	}

	/** The image, or null while loading, after a failed load or once cleared. */
	public BufferedImage getValue() {
		return image;
	}

	/** The bytes that the image takes in memory (0 without one). */
	public long getMemoryUsage() {
		BufferedImage current = image;
		if (current == null)
			return 0;
		DataBuffer buffer = current.getRaster().getDataBuffer();
		return (long) buffer.getSize() * buffer.getNumBanks() * DataBuffer.getDataTypeSize(buffer.getDataType()) / 8;
	}

	/** Drops the image and stops a load still running. */
	public void clear() {
		cleared = true;
		if (load != null)
			load.cancel(true);
		image = null;
	}

	/** True once cleared or stopped. */
	public boolean isCleared() {
		return cleared;
	}

	/** Adds a holder that keeps the load alive. */
	public void register(Handle<BufferedImage> handle) {
		handles.add(handle);
	}

	/** Removes the holder; a load that no holder keeps alive any more is stopped. */
	public void unregister(Handle<BufferedImage> handle) {
		handles.remove(handle);
		if (load != null && !load.isDone() && handles.stream().noneMatch(h -> h.isAlive(image)))
			clear();
	}
}

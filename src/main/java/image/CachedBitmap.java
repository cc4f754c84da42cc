package image;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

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
			synchronized (CachedBitmap.this) {
				if (!cleared)
					image = result;
			}
			return image;
		});
	}

	public Path getPath() {
		return path;
	}

	public boolean isValid() {
		return image != null;
	}

	public BufferedImage toBufferedImage() {
		return image;
	}

	public boolean isDone() {
		return load == null || load.isDone();
	}

	public BufferedImage getValue() {
		return image;
	}

	public long getMemoryUsage() {
		BufferedImage current = image;
		if (current == null)
			return 0;
		DataBuffer buffer = current.getRaster().getDataBuffer();
		return (long) buffer.getSize() * buffer.getNumBanks() * DataBuffer.getDataTypeSize(buffer.getDataType()) / 8;
	}

	public synchronized void clear() {
		cleared = true;
		if (load != null)
			load.cancel(true);
		image = null;
	}

	public boolean isCleared() {
		return cleared;
	}

	public void register(Handle<BufferedImage> handle) {
		handles.add(handle);
	}

	public void unregister(Handle<BufferedImage> handle) {
		handles.remove(handle);
		if (load != null && !load.isDone() && handles.stream().noneMatch(h -> h.isAlive(image)))
			clear();
	}
}

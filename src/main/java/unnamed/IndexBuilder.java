package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

public class IndexBuilder {

	public static class Worker {
		volatile long start;
		volatile long end;
		volatile long[] snapshot = new long[0];

		public long elapsedMillis() {
			return start == 0 ? 0 : (end == 0 ? System.currentTimeMillis() : end) - start;
		}

		public long[] getSnapshot() {
			return snapshot.clone();
		}
	}

	private record Block(Path path, int depth, List<long[]> points) {
	}

	private final ReportLoader<?> context;
	private final TransferConfig config;
	private final Worker worker = new Worker();
	private final ArrayList<Block> pending = new ArrayList<>();
	private final Queue<Block> workQueue = new ConcurrentLinkedQueue<>();
	private final Queue<Path> written = new ConcurrentLinkedQueue<>();
	private volatile int scansRead;
	private volatile int scanCount;
	private volatile int maxBlocks;

	public IndexBuilder(ReportLoader<?> context) {
		this.context = context;
		this.config = context.config;
	}

	public CompletableFuture<Boolean> runAsync(Tracker tracker, Consumer<String> messages) {
		return CompletableFuture.supplyAsync(() -> run(tracker, messages));
	}

	public boolean run(Tracker tracker, Consumer<String> messages) {
		worker.start = System.currentTimeMillis();
		tracker.setRunning(true);
		try {
			List<long[]> points = read(tracker, messages);
			Files.createDirectories(config.targetFolder);
			workQueue.add(new Block(config.targetFolder, 0, points));
			long[] perLevel = new long[config.maxDepth + 1];
			while (!workQueue.isEmpty())
				split(workQueue.poll());
			maxBlocks = pending.size();
			for (Block block : new ArrayList<>(pending)) {
				StringBuilder text = new StringBuilder();
				for (long[] p : block.points())
					text.append(p[0]).append(' ').append(p[1]).append(' ').append(p[2]).append('\n');
				byte[] bytes = text.toString().getBytes(StandardCharsets.ISO_8859_1);
				Files.write(block.path(), bytes);
				tracker.add(0, bytes.length);
				perLevel[block.depth()] += block.points().size();
				synchronized (pending) {
					pending.remove(block);
				}
				written.add(block.path());
			}
			worker.snapshot = perLevel;
			messages.accept(points.size() + " points, " + maxBlocks + " blocks: " + config.targetFolder);
			return true;
		} catch (IOException e) {
			messages.accept(Log.format(e));
			return false;
		} finally {
			worker.end = System.currentTimeMillis();
			tracker.setRunning(false);
		}
	}

	private List<Document2> documents() {
		return context.getSources();
	}

	private List<long[]> read(Tracker tracker, Consumer<String> messages) throws IOException {
		List<PointCloudLoader> loaders = config.sourceObjects;
		if (loaders == null) {
			loaders = new ArrayList<>();
			for (Document2 document : documents()) {
				try {
					loaders.add(PointCloudLoader.load(document.getPath().toFile(), true));
				} catch (UncheckedIOException e) {
					messages.accept(document.getName() + ": " + e.getCause().getMessage());
				}
			}
		}
		scanCount = loaders.stream().mapToInt(l -> l.getScanPositions().size()).sum();
		double step = config.pixelScale > 0 ? config.pixelScale : 1.0;
		Frame2 frame = config.bounds == null ? null : config.bounds.getFrame();
		List<long[]> kept = new ArrayList<>();
		for (PointCloudLoader loader : loaders) {
			for (ScanPosition position : loader.getScanPositions()) {
				double[] xyz = loader.readPoints(position);
				tracker.add(xyz.length * 8L, 0);
				for (int i = 0; i < xyz.length / 3; i++) {
					double x = xyz[3 * i], y = xyz[3 * i + 1], z = xyz[3 * i + 2];
					geometry2.MutablePoint3d d = frame == null ? new geometry2.MutablePoint3d(x, y, z) : frame.toGlobal(x, y, z);
					TransferConfig.Hit hit = new TransferConfig.Hit(i, x, y, z, d.x, d.y, d.z);
					if (config.pointFilter == null || config.pointFilter.test(hit))
						kept.add(new long[] { Math.round(d.x / step), Math.round(d.y / step), Math.round(d.z / step) });
				}
				scansRead++;
			}
		}
		return kept;
	}

	private void split(Block block) throws IOException {
		List<long[]> points = block.points();
		boolean leaf = block.depth() >= config.maxDepth
				|| (block.depth() >= config.minDepth && points.size() <= config.batchSize) || points.isEmpty();
		if (leaf && block.depth() > 0) {
			synchronized (pending) {
				pending.add(block);
			}
			return;
		}
		long[] min = { Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE };
		long[] max = { Long.MIN_VALUE, Long.MIN_VALUE, Long.MIN_VALUE };
		for (long[] p : points)
			for (int a = 0; a < 3; a++) {
				min[a] = Math.min(min[a], p[a]);
				max[a] = Math.max(max[a], p[a]);
			}
		List<List<long[]>> octants = new ArrayList<>();
		for (int o = 0; o < 8; o++)
			octants.add(new ArrayList<>());
		for (long[] p : points) {
			int o = 0;
			for (int a = 0; a < 3; a++)
				if (2 * p[a] > min[a] + max[a])
					o |= 1 << a;
			octants.get(o).add(p);
		}
		Files.createDirectories(block.path());
		for (int o = 0; o < 8; o++) {
			List<long[]> part = octants.get(o);
			if (part.isEmpty())
				continue;
			boolean partLeaf = block.depth() + 1 >= config.maxDepth
					|| (block.depth() + 1 >= config.minDepth && part.size() <= config.batchSize);
			Path child = block.path().resolve(partLeaf ? o + config.label : Integer.toString(o));
			workQueue.add(new Block(child, block.depth() + 1, part));
		}
	}

	public float getProgressPercent() {
		return scanCount == 0 ? 0f : 100f * scansRead / scanCount;
	}

	public float getBytesRatioPercent() {
		return maxBlocks == 0 ? 0f : 100f * written.size() / maxBlocks;
	}

	public ArrayList getPending() {
		synchronized (pending) {
			return new ArrayList<>(pending);
		}
	}

	public int getMaxBlocks() {
		return maxBlocks;
	}

	public Queue getWorkQueue() {
		return workQueue;
	}

	public Queue getQueue() {
		return written;
	}

	public Worker getWorker() {
		return worker;
	}

	public long getStartTime() {
		return worker.start;
	}

	public ReportLoader getContext() {
		return context;
	}

	public static void appendLog(String folder, String fileName, String text) {
		File file = new File(folder, fileName);
		try {
			Files.writeString(file.toPath(), text, StandardCharsets.UTF_8, StandardOpenOption.CREATE,
					StandardOpenOption.APPEND);
		} catch (IOException e) {
			Log.logger.error(Log.format(e));
		}
	}
}

/*
 * Loads a report tree from a directory and logs statistics about how its nodes' descendants spread
 * over depths and how large nodes are. The constructor first replaces the logging handlers with
 * its own console and file handlers, then loads the Report through ReportLoader and keeps the
 * loader's depth as the maximum. main calls countDepths, which loads every node in parallel,
 * counts its descendants per depth and records in totals the nodes with entries beyond that
 * maximum or at depth zero. computeStats then sorts all node sizes for its figures. Message texts
 * come from STRINGS, filled by the last static block.
 */
package unnamed;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

public class TreeStats {
	private static final String[] STRINGS;
	private static final String MARKER;
	
	static { setRootName(""); }

	private Logger logger;
	private Map<Node2, Long> totals;
	private short maxDepth;
	private Report report;
	private Path logFile;
	private int nodeCount;

	public static void main(String... args) {
		// The argument is used only when exactly one is given and a root name is set; otherwise
		// the default from STRINGS[1] is the target.
		String target = args.length == 1 ? 
			(getRootName() != null ? args[0] : STRINGS[1]) : STRINGS[1];
	
		Path path = Paths.get(target);
		TreeStats tree = new TreeStats(path);

		try {
			if (tree.hasRoot()) {
				long start = System.currentTimeMillis();

				Map<Integer, Long> counts = tree.countDepths((done, total) -> {
					// Logs on every hundredth node and on the last, so a total of 250 logs at 100,
					// 200 and 250; done can arrive out of order from parallel threads.
					if (
						done >= total
						|| done % 100 == 0
					) tree.trace(
						STRINGS[31],
						100.0 * done / total,
						done,
						total
					);
				});

				tree.info(
					STRINGS[6],
					tree.getRootSize(),
					Log.elapsed(start)
				);

				tree.info(STRINGS[8], counts.size());

				// Logged when the number of distinct depths seen differs from the report's maximum
				// depth.
				if (counts.size() != tree.maxDepth)
					tree.info(STRINGS[5] + tree.maxDepth);

				if (counts.containsKey(0)) {
					tree.info(
						STRINGS[3]
						+ counts.get(0)
						+ STRINGS[27]
					);
				}

				counts.entrySet().stream()
					.sorted(Comparator.comparing(Map.Entry::getKey))
					.map(TreeStats::formatEntry)
					.forEach(tree::info);

				// Filled by countNode during countDepths, so it is only complete after that call
				// returns.
				Map<Node2, Long> nodes = tree.totals;

				if (!nodes.isEmpty()) {
					tree.info(
						STRINGS[25]
						+ nodes.size()
						+ STRINGS[17]
						+ tree.nodeCount
					);

					tree.info(
						nodes.entrySet().stream()
							.map(e -> e.getKey().getName() + "" + e.getValue())
							.collect(Collectors.joining(
								STRINGS[28],
								STRINGS[15],
								STRINGS[7]
							))
					);
				}

				long[] stats = tree.computeStats();

				tree.info(STRINGS[18], stats[0]);
				tree.info(STRINGS[26], stats[1]);
				tree.info(STRINGS[12], stats[2]);
				tree.info(STRINGS[21]);

				if (getRootName() == null) {
					tree.warn(STRINGS[34]);
				}
			} else tree.warn(STRINGS[34]);
		} catch (Exception e) {
			tree.warn(STRINGS[30]);
			tree.warn(Log.stackTrace(e));
		}

		// Logged before the handlers close; later messages have no handler to reach.
		tree.info(STRINGS[10], tree.logFile.toString());
		tree.closeHandlers();

		// Keeps the process open until the user responds.
		ConsoleInput.waitForInput(
			System.in,
			STRINGS[29]
		);

		if (Registry2.getSession() == null) {
			setRootName("");
		}
	}

	public TreeStats(Path path) {
		String name = getRootName();
		this.totals = new ConcurrentHashMap<Node2, Long>();
		// Clearing the root logger keeps records that propagate from the named logger from being
		// printed a second time by its handlers.
		this.clearHandlers(Logger.getLogger(""));
		this.logger = Logger.getLogger(STRINGS[14]);
		this.clearHandlers(logger);
		boolean directory = true;

		if (!path.toFile().isDirectory()) {
			this.info(path + STRINGS[0]);
			directory = false;
		}

		String baseName = findBaseName(path);
		this.logFile = getAppDirectory().resolve(baseName + STRINGS[2]).toAbsolutePath();
		ConsoleHandler console = new ConsoleHandler();
		console.setLevel(Level.FINEST);
		// The line ending handed to ConsoleFormatter depends on the kind of console.
		String nl = Platform.isPlainConsole() ? "\n" : "\r";
		console.setFormatter(new ConsoleFormatter(this, nl));
		logger.addHandler(console);
		logger.setLevel(Level.FINEST);
		this.info(STRINGS[24], logFile);

		try {
			FileHandler fileHandler = new FileHandler(logFile.toString());
			// The file gets FINE and above, so FINEST progress traces appear only on the console.
			fileHandler.setLevel(Level.FINE);
			fileHandler.setFormatter(new FileFormatter(this));
			logger.addHandler(fileHandler);
		} catch (SecurityException | IOException e) {
			// Without the file handler, logging carries on to the console only.
			this.warn(STRINGS[32]);
			this.warn(Log.stackTrace(e));
		}

		if (directory) {
			ReportLoader loader = new ReportLoader<>(Report.class, path);

			Report report = null;

			try {
				report = loader.load();
			} catch (Exception e) {
				this.warn(STRINGS[4]);
				this.warn(Log.stackTrace(e));
			}

			// Read even when load failed, so maxDepth is always the loader's value.
			short maxDepth = loader.state.depth;

			// a loaded report without a positive depth is only kept when no root name is set
			if (report != null && maxDepth <= 0) {
				warn(
					STRINGS[16]
					+ path
					+ STRINGS[11]
				);
				// Returning here leaves report null, so hasRoot is false and main only warns.
				if (name != null) return;
			}

			this.maxDepth = maxDepth;
			this.report = report;
		}
	}

	private void clearHandlers(Logger logger) {
		Handler[] hds = logger.getHandlers();

		// without a root name the first handler is removed unchecked
		for (int i = 0;
			 (i == 0 && getRootName() == null)
			 || i < hds.length; ++i) {
			logger.removeHandler(hds[i]);
		}
	}

	private Path getAppDirectory() {
		try {
			Path jar = Paths.get(
				TreeStats.class
					.getProtectionDomain()
					.getCodeSource().getLocation().toURI()
			);
			// The log goes in the directory holding the code location; the system property is the
			// fallback when that location is not a valid URI.
			return jar.getParent();
		} catch (URISyntaxException e) { }
		return Paths.get(System.getProperty(STRINGS[9]));
	}

	private static String findBaseName(Path path) {
		String name;

		do {
			// Walks upward from the path, skipping names in the set of three, and returns the
			// first name outside that set.
			name = path.getFileName().toString();
			path = path.getParent();
		} while (STRINGS[19].equals(name)
				 || STRINGS[13].equals(name)
				 || name.equals(STRINGS[22]));

		return name;
	}

	void warn(String m, Object... args) {
		// The arguments become the record's parameters for the formatter to substitute.
		this.logger.log(Level.WARNING, m, args);
	}

	void error(String m, Object... args) {
		this.logger.log(Level.SEVERE, m, args);
	}

	void trace(String m, Object... args) {
		this.logger.log(Level.FINEST, m, args);
	}

	void info(String m, Object... args) {
		this.logger.log(Level.INFO, m, args);
	}

	private void closeHandlers() {
		Handler[] hds = logger.getHandlers();

		// without a root name the first handler is closed unchecked
		for (int i = 0;
			 (i == 0 && getRootName() == null)
			 || i < hds.length; ++i) {
			Handler hd = hds[i];
			// Each handler is detached before closing so no later record reaches a closed handler.
			logger.removeHandler(hd);
			hd.close();
		}
	}

	private boolean hasRoot() {
		return this.report != null;
	}

	private long getRootSize() {
		return report.getRoot().getSize();
	}

	private static String formatEntry(Map.Entry<Integer, Long> e) {
		return MessageFormat.format(
			STRINGS[33], 
			e.getKey(), 
			e.getValue()
		);
	}
	
	private long[] computeStats() {
		// The array size comes from the report's node count, and every visited node fills one slot
		// in visit order.
		int size = (int) report.getNodeCount();

		long[] arr = new long[size];
		AtomicInteger i = new AtomicInteger();
		AtomicLong sum = new AtomicLong(0);

		report.getRoot().visit(n -> {
			long s = ((Node2) n).getSize();
			arr[i.getAndIncrement()] = s;
			sum.addAndGet(s);
			return true;
		});

		// Sorted so that the middle slot gives the median. For sizes 1, 3, 5, 9, the median is
		// arr[2] = 5, the mean 4.5 truncates to 4, and the upper half {5, 9} averages 7.
		Arrays.sort(arr);
		
		// median, mean, and mean of the upper half
		return new long [] {
			arr[size / 2],
			(long) LongStream.of(arr)
				.average().orElse(0),
			(long) LongStream.of(Arrays.copyOfRange(arr, size / 2, size))
				.average().orElse(0)
		};
	}

	private Map<Integer, Long> countDepths(
		ProgressListener pl
	) {
		// This count is the progress total, while nodeCount takes the list's actual size.
		int size = (int) report.getRoot().countNodes();
		List<Node2> nodes = new ArrayList<>(size);
		report.getRoot().visit(n -> { nodes.add((Node2) n); return true; });
		nodeCount = nodes.size();
		AtomicInteger done = new AtomicInteger(0);

		// Each node yields its own depth map. The accumulator and the combiner both add counts for
		// equal depths, so {1:2} and {1:3, 2:1} merge to {1:5, 2:1}.
		return nodes.parallelStream().map(this::countNode)
			.map(m -> { pl.onProgress(done.incrementAndGet(), size); return m; })
			.collect(
				HashMap::new,
				(dest, src) -> src.forEach(
					(k, v) -> dest.merge(k, v, (left, right) -> left + right)
				),
				(dest, src) -> src.forEach(
					(k, v) -> dest.merge(k, v, (left, right) -> left + right)
				)
			);
	}

	private Map<Integer, Long> countNode(Node2 root) {
		try {
			// The node is loaded only for this count, and the finally block unloads it on success
			// as well as on failure.
			root.load();

			Map<Integer, Long> counts =
				root.stream(1, false)
					.collect(Collectors.groupingBy(
						c -> c.getDepth(),
						Collectors.counting()
					));

			// entries deeper than the maximum depth or at depth zero
			long total = counts.entrySet().stream()
				.filter(e -> e.getKey() > this.maxDepth || e.getKey() == 0)
				.mapToLong(e -> e.getValue())
				.sum();

			// totals is a concurrent map because countNode runs on parallel stream threads.
			if (total > 0) this.totals.put(root, total);

			return counts;
		} catch (Exception e) {
			this.info(STRINGS[23] + root.getName());
			this.error(Log.stackTrace(e));
		} finally {
			root.unload(true);
		}

		// A failed node contributes an empty map, so the merged counts simply omit it.
		return new HashMap<>();
	}

	public static void setRootName(String h) { TreeStats.rootName = h; }
	public static String getRootName() { return TreeStats.rootName; }

	private static String rootName;

	// decodes the length-prefixed string tables
	static {
		// All 35 slots start empty. Each chunk is decoded character by character with a key mixed
		// with a pattern that repeats every seven positions. After a chunk, the character at pos
		// gives the next chunk's length, and the pos++ at the top of the loop steps past it. When
		// the first table runs out, the loop switches once to the second table, with its own
		// first-chunk length and key, and stops when that table ends.
		String[] strings = new String[35];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		int chunkLength = 20;
		int key = 60;
		boolean second = false;
		int pos = -1;

		Arrays.fill(strings, "");
		if (dataLength > 0) while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;

			do {
				chars[j] = (char)(chars[j] ^ (key ^ ((j % 7) == 0 ? 111
								: (j % 7 == 1 ? 10
								: (j % 7 == 2 ? 16
								: (j % 7 == 3 ? 70
								: (j % 7 == 4 ? 30
								: (j % 7 == 5 ? 71 : 92))))))));
				j++;
			} while (j < chars.length);

			strings[count++] = new String(chars).intern();
			pos += chunkLength;

			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}

			if (second) break;

			data = "";
			dataLength = "".length();
			chunkLength = 25;
			pos = -1;
			key = 70;
			second = true;
		}

		STRINGS = strings;
		MARKER = STRINGS[20];
	}
}

/*
 * Produces a text report of how positive node values are distributed by tree depth, for a fixed
 * set of directories. main turns each path from the string table into a TreeStatsReport, calls
 * load and then write, and sends the result to a sibling file named after the directory plus a
 * suffix. load reads a Report with ReportLoader and creates one bucket per depth from 0 to
 * maxDepth. It then walks the tree depth first, and visit adds each positive value both to the all
 * list and to the bucket for its depth. write summarises those lists and prints them against one
 * histogram spanning the overall minimum to maximum, so load has to run before it.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.LongSummaryStatistics;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public class TreeStatsReport {

    private static final long ZERO = 0L;

    //-------------------------------------------------------------------------------------------------------

    private static LongSummaryStatistics summarize(List<Long> list) {
        // On an empty list the result has count 0, min Long.MAX_VALUE and max Long.MIN_VALUE.
        return toLongStream(list).summaryStatistics();
    }

    static LongStream toLongStream(List<Long> list) {
        // Count, sum, minimum and maximum do not depend on order, so the parallel stream gives the
        // same statistics as a sequential one.
        return list.
                parallelStream().
                mapToLong(Long::longValue);
    }

    private Path root;
    /**
     * Indexed by tree depth; filled by load through visit and read by write.
     */
    private final List<List<Long>> buckets = new ArrayList<>();
    private final List<Long> all = newList();
    private static final String[] strings;

    // Decodes the class's string table.
    static {
        String[] decoded = new String[18];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\r';
        int offset = -1;
        int key = 53;
        boolean secondPart = false;
        java.util.Arrays.fill(decoded, "");
        if (dataLength > 0) while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 53;
                        break;
                    case 1:
                        mask = 116;
                        break;
                    case 2:
                        mask = 42;
                        break;
                    case 3:
                        mask = 116;
                        break;
                    case 4:
                        mask = 17;
                        break;
                    case 5:
                        mask = 69;
                        break;
                    default:
                        mask = 63;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '?';
            offset = -1;
            key = 71;
            secondPart = true;
        }
        strings = decoded;
    }

    TreeStatsReport(Path root) {
        // A path that does not exist also fails this check, so both missing and non-directory
        // roots are rejected, with the path appended to the message.
        if (!root.toFile().isDirectory()) {
            throw new IllegalArgumentException(new StringBuilder(strings[2]).append(root).toString());
        }
        this.root = root;
    }

    public static void main(String[] args) {
        Stream.of(
                strings[6],
                strings[3],
                strings[13],
                strings[16],
                strings[9],
                strings[4]).
                map(s -> Paths.get(s)).
                forEach(path -> {
                    try {
                        // For a path a/b the report goes to a, under the name b followed by the
                        // suffix; a single-name relative path has no parent, so getParent returns
                        // null and the resulting exception is logged like any other.
                        Path report = path.getParent().
                                resolve(new StringBuilder().append(path.getFileName()).append(strings[11]).toString());
                        TreeStatsReport builder1 = new TreeStatsReport(path);
                        builder1.load();
                        builder1.write(report);
                    } catch (Exception ex) {
                        // Each directory is handled on its own, so a failure is logged and the
                        // remaining paths are still processed.
                        Log.logger.error(strings[14]);
                        Log.logger.error(Log.stackTrace(ex));
                    }
                });
    }

    private void write(Path path) {
        File file = path.toFile();
        FileOps.prepare(file);
        // PrintWriter methods do not throw IOException, so this catch only covers opening the
        // FileWriter; try-with-resources closes the writer on exit.
        try (PrintWriter declarationWriter = new PrintWriter(new FileWriter(file))) {
            List<Long> bucket, all = this.all;
            LongSummaryStatistics stats;
            stats = summarize(this.all);
            // The histogram has 100 equal bins starting at the overall minimum; for values from 10
            // to 1010 each bin is 10.0 wide. With no values, max minus min wraps to 1, giving a
            // width of 0.01.
            Histogram histogram = new Histogram(100, (stats.getMax() - stats.getMin()) / 100.0, stats.getMin());

            declarationWriter.println(strings[0]);
            declarationWriter.println(stats);

            for (int k = 0; k < buckets.size(); ++k) {
                bucket = buckets.get(k);
                // Argument 0 is the depth k and argument 1 is that bucket's statistics.
                declarationWriter.println(MessageFormat.format(strings[17], k, summarize(bucket)));
            }
            declarationWriter.println();
            declarationWriter.println(strings[12]);
            histogram.printHeader(declarationWriter);
            // Every depth uses the histogram built from all values, so the rows share the same
            // bins and can be compared.
            for (int k = 0; k < buckets.size(); ++k) {
                histogram.printSection(declarationWriter, buckets.get(k), new StringBuilder(strings[7]).append(k).toString());
            }
            declarationWriter.println();
            histogram.printSection(declarationWriter, all, strings[1]);
            declarationWriter.println();
            declarationWriter.println(strings[8]);
            histogram.printHeader(declarationWriter);
            for (int k = 0; k < buckets.size(); ++k) {
                // The same per-depth sections are printed again with printSeries, followed by the
                // overall list.
                histogram.printSeries(declarationWriter, buckets.get(k), new StringBuilder(strings[10]).append(k).toString());
            }
            declarationWriter.println();
            histogram.printSeries(declarationWriter, all, strings[15]);
        } catch (IOException ioe) {
            Log.logger.error(strings[5]);
            Log.logger.error(Log.stackTrace(ioe));
        }
    }

    private void load() {
        Report report = new ReportLoader<>(Report.class, root).load();

        // maxDepth + 1 buckets cover depths 0 through maxDepth; for example, maxDepth 3 gives four
        // buckets. newBucket ignores its index.
        buckets.addAll(IntStream.range(0, report.maxDepth() + 1).
                mapToObj(index -> newBucket(index)).
                collect(Collectors.toList()));
        // The traversal fills all and buckets only through visit's side effects.
        report.getTraversal().traverse(TraversalOrder.DEPTH_FIRST, this::visit, new Range(), false);
    }

    private List<Long> newBucket(int index) {
        // Each list factory wraps an ArrayList in Collections.synchronizedList, so each individual
        // add is synchronized on the list.
        return Collections.synchronizedList(new ArrayList<>());
    }

    private List<Long> newList() {
        return Collections.synchronizedList(new ArrayList<>());
    }

    private boolean visit(Context3 node) {
        // Every node passed in must be a Node2; any other Context3 causes a ClassCastException.
        Node2 node1 = (Node2) node;
        long value = node1.getValue();
        try {
            // Zero and negative values are left out of every statistic and histogram.
            if (value > ZERO) {
                all.add(value);
                // A depth greater than the report's maxDepth has no bucket and throws
                // IndexOutOfBoundsException.
                buckets.get(node1.getDepth()).add(value);
            }
            // Returns true for every node, including those whose value was skipped.
            return true;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }
}

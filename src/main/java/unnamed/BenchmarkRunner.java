/*
 * Command-line entry point that sets up logging, parses input paths, runs one timed task per
 * Options entry, logs timing statistics, then waits for console input and exits with a status
 * code. main hands off to runBenchmark. runBenchmark resolves the inputs, picks a task count from
 * heap size and core count, and maps every entry through the function built by createTaskRunner.
 * The mapping runs either sequentially or inside a dedicated ForkJoinPool. All user-facing text
 * comes from the STRINGS table built in the static initializer.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.List;
import java.util.LongSummaryStatistics;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.function.Function;
import java.util.stream.Collectors;

public class BenchmarkRunner {
  /**
   * Filled once by the static initializer and read by fixed index everywhere else; Arrays.fill
   * makes any slot that is not decoded an empty string rather than null.
   */
  private static final String[] STRINGS;

  // Decodes the string table, which is stored in two blocks of length-prefixed chunks.
  static {
    String[] strings = new String[24];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u001c';
    // Starts at -1 because each pass increments offset first to step over a length prefix, while
    // the first chunk's length is already held in chunkLength.
    int offset = -1;
    int key = 54;
    boolean lastBlock = false;
    java.util.Arrays.fill(strings, "");
    if (dataLength > 0) while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 56;
            break;
          case 1:
            mask = 73;
            break;
          case 2:
            mask = 19;
            break;
          case 3:
            mask = 34;
            break;
          case 4:
            mask = 35;
            break;
          case 5:
            mask = 96;
            break;
          default:
            mask = 19;
            break;
        }
        // Each char is XORed with the block key combined with a mask chosen by position modulo 7,
        // so the mask pattern repeats every seven characters.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // After a chunk, offset lands on the next length char, which the increment at the top of the
      // loop then skips before taking the substring.
      offset += chunkLength;
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // Once the first block is used up, the loop moves to the second block with its own first
      // chunk length and key, and lastBlock makes the next exhaustion end the loop.
      data = "";
      dataLength = data.length();
      chunkLength = '.';
      offset = -1;
      key = 34;
      lastBlock = true;
    }
    STRINGS = strings;
  }

  public static void main(String[] args) throws IOException {
    Log.init(Paths.get(System.getenv(STRINGS[18]), STRINGS[2], STRINGS[8], STRINGS[3]));

    final PrintStream out = System.out;
    final InputStream input = System.in;
    // Default arguments replace the command line only when none were given and the debug flag is
    // on.
    if (args.length == 0 && DebugFlags.isEnabled()) {
      args = new String[]{
          STRINGS[16],
          STRINGS[23],
          STRINGS[19]};
    }
    InputPaths paths = InputPaths.parse(args, out);
    int status = runBenchmark(out, input, paths);
    // Waits on standard input before exiting, whatever status the run produced.
    ConsoleInput.waitForInput(input, STRINGS[5]);
    System.exit(status);
  }

  private static int runBenchmark(PrintStream out, InputStream in, InputPaths UnnamedDefinition) {
    // True when Options reports single-threaded mode, which forces a single task below.
    final boolean multithread = Options.isSingleThreaded();
    if (UnnamedDefinition == null) {
      out.println(STRINGS[6]);
      return 1;
    }
    // ABORTED ends with status 0 and INVALID with status 1; only OK goes on to the benchmark.
    switch (UnnamedDefinition.resolve(out, in)) {
      case ABORTED:
        out.println(STRINGS[17]);
        return 0;
      case INVALID:
        out.println(STRINGS[21]);
        return 1;
      case OK:
        Log.logger.info(STRINGS[7]);
        break;
    }

    final long gigabyte = 1073741824L;
    final long OVERHEAD = 2L * gigabyte;
    final long nbRequired = 3L * gigabyte;
    final Runtime runtime = Runtime.getRuntime();
    final long max = runtime.maxMemory();
    int nTasks = 1;
    if (UnnamedDefinition.enabled) {
      // Each task is budgeted 2 GiB on top of a 3 GiB base. For example, an 8 GiB max heap gives
      // (8-3)/2 = 2 by integer division, and with 8 cores nTasks becomes 2. Below 3 GiB the result
      // is zero or negative, so the run stays sequential.
      int maxTasks = (int) ((max - nbRequired) / OVERHEAD);
      int nbCores = runtime.availableProcessors();
      nTasks = Math.min(nbCores, maxTasks);
      Log.logger.info(MessageFormat.format(STRINGS[4], PathChecks.formatSize(OVERHEAD), PathChecks.formatSize(nbRequired), Math.max(nTasks, 1)));
      if (multithread) {
        nTasks = 1;
        Log.logger.info(STRINGS[12]);
      }
    } else {
      Log.logger.info(STRINGS[12]);
    }

    List<Options> option = UnnamedDefinition.results;
    Function<Options, Long> taskMap = createTaskRunner(out, UnnamedDefinition);
    long t = System.currentTimeMillis();
    List<Long> results;
    boolean parallel = nTasks > 1;
    if (parallel) {
      // The parallel stream is started from inside a task of this pool, so its work runs on the
      // pool's threads and concurrency is bounded by nTasks rather than by the common pool.
      ForkJoinPool forkJoinPool = new ForkJoinPool(nTasks);
      try {
        results = forkJoinPool.submit(() -> option.parallelStream().map(taskMap).collect(Collectors.toList())).get();
        forkJoinPool.shutdown();
      } catch (InterruptedException e) {
        Log.logger.error(STRINGS[20]);
        Log.logger.error(Log.stackTrace(e));
        // Restores the interrupt flag that get() cleared, so callers can still see it.
        Thread.currentThread().interrupt();
        return 1;
      } catch (ExecutionException e) {
        Log.logger.error(STRINGS[14]);
        Log.logger.error(Log.stackTrace(e));
        return 1;
      }
    } else {
      results = option.stream().sequential().map(taskMap).collect(Collectors.toList());
    }
    long wallTime = System.currentTimeMillis() - t;
    LongSummaryStatistics longSummaryStatistics = results.parallelStream().mapToLong(Long::longValue).summaryStatistics();
    Log.logger.info(MessageFormat.format(STRINGS[15], Log.formatTime(wallTime)));
    // The cast truncates the average of the per-task results to whole milliseconds.
    Log.logger.info(MessageFormat.format(STRINGS[1], Log.formatTime((int) longSummaryStatistics.getAverage())));
    if (parallel) {
      // The sum of per-task times minus the wall time estimates the time gained by running in
      // parallel: three 10 s tasks that finish in 12 s log 18 s.
      Log.logger.info(MessageFormat.format(STRINGS[9], nTasks, Log.formatTime(longSummaryStatistics.getSum() - wallTime)));
    }
    return 0;
  }

  /**
   * Builds the per-entry task. Each call times prepare and execute for one Options and returns the
   * elapsed milliseconds, or -1 when the entry is skipped.
   */
  private static Function<Options, Long> createTaskRunner(PrintStream err, InputPaths options) {
    final boolean multithread = Options.isSingleThreaded();
    // A checker exists only in verbose mode outside single-threaded mode; without one, a failed
    // prepare skips the entry directly.
    AsyncCheck check = options.verbose ? new AsyncCheck(STRINGS[11]) : null;
    if (multithread) {
      check = null;
    }
    final AsyncCheck check2 = check;
    return t -> {
      long start = System.currentTimeMillis();
      Log.logger.info(MessageFormat.format(STRINGS[0], t.getSource().getName()));
      try {
        boolean check3 = t.prepare(options);
        if (!check3 && check2 != null) {
          t.setLimit(-Math.PI / 2);
          // Locking on the shared checker lets only one worker at a time run a check and wait for
          // its result.
          synchronized (check2) {
            check3 = check2.check(t).get();
          }
        }
        if (!check3) {
          Log.logger.info(MessageFormat.format(STRINGS[13], t.getSource().getName()));
          return -1L;
        }
        t.execute(options);
        long time = System.currentTimeMillis() - start;
        Log.logger.info(MessageFormat.format(STRINGS[10], t.getSource().getName(), Log.formatTime(time)));
        return time;
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        // Elapsed time is still returned, so interrupted tasks count in the statistics.
        return System.currentTimeMillis() - start;
      } catch (ExecutionException | IOException e) {
        // Execution and IO failures are logged but still yield the elapsed time, so one failure
        // does not stop the other entries.
        long time = System.currentTimeMillis() - start;
        Log.logger.error(MessageFormat.format(STRINGS[22], t.getSource().getName(), Log.formatTime(time)));
        Log.logger.error(Log.stackTrace(e));
        return time;
      }
    };
  }
}

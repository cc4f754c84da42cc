/*
 * Collects up to four file paths, a numeric value, a threshold and several flags from an argument
 * list, then checks them and runs a partition step over them. Callers first call parse, which
 * builds an instance and fills each path slot through setPath. They then call resolve, which
 * validates the paths, optionally re-prompting on the input stream, and fills in a default value.
 * Finally resolve calls Options.partition on this instance, stores the accepted entries in results
 * and reports the outcome as an Outcome2. Messages and option keys all come from the shared
 * strings table built once in the static initializer.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

public class InputPaths {

	/**
	 * Holds 69 message and option-key strings, looked up by fixed index throughout the class.
	 */
	private static final String[] strings;

	private static final String pathOptionA;
	private static final String pathOptionB;
	private static final String pathOptionC;
	private static final String pathOptionD;

	// Decodes the packed string table: chunks are XOR-masked, each following chunk is prefixed by its length
	static {
		final String[] decoded = new String[69];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		int chunkLength = 5;
		int offset = -1;
		int key = 71;
		boolean lastPart = false;
		// Every slot starts as an empty string, so each lookup by index returns a non-null String
		// even if a block fills fewer slots.
		java.util.Arrays.fill(decoded, "");
		if (packedLength > 0) while (true) {
			offset++;
			final char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
				case 0:
					mask = 2;
					break;
				case 1:
					mask = 33;
					break;
				case 2:
					mask = 62;
					break;
				case 3:
					mask = 79;
					break;
				case 4:
					mask = 94;
					break;
				case 5:
					mask = 116;
					break;
				default:
					mask = 52;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			// Each chunk after the first takes its length from the single char that precedes it,
			// read at the current offset.
			if (offset < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			// Once the current block is used up, the loop reloads exactly once with the second
			// block and stops after that block ends.
			if (lastPart) {
				break;
			}
			// The second packed block uses another key
			packed = "";
			packedLength = "".length();
			chunkLength = 6;
			offset = -1;
			key = 58;
			lastPart = true;
		}
		strings = decoded;
		// These four keys name the path slots; setPath and parse compare option names against them
		// with equals.
		pathOptionA = strings[36];
		pathOptionD = strings[4];
		pathOptionC = strings[43];
		pathOptionB = strings[35];
	}

	/**
	 * Fallback used by resolve when no value was given and verbose is off, about -1.5708.
	 */
	static final double DEFAULT_VALUE = -Math.PI / 2.0;
	/**
	 * NaN marks the value as not set; hasValue tests for it, so NaN cannot be stored as a real
	 * value.
	 */
	double value = Double.NaN;
	Path primaryPath = null;
	Path secondaryPath = null;
	Path thirdPath = null;
	Path fourthPath = null;
	boolean interactive = true;
	public boolean enabled = false;
	boolean verbose = false;
	/**
	 * Stays null until resolve reaches the partition step.
	 */
	List<Options> results;
	public double threshold = 0.5d;

	public boolean hasValue() {
		return !Double.isNaN(value);
	}

	/**
	 * Only the first two slots require the path to exist before they are stored, while the last
	 * two accept any path. Any unknown option name throws.
	 */
	public void setPath(final String cmdOption, final Path p, final PrintStream stdOut) throws IllegalArgumentException {
		final boolean exists = p.toFile().exists();
		stdOut.println(MessageFormat.format(strings[9], cmdOption, p));
		final Path oldPath;
		if (cmdOption.equals(pathOptionA)) {
			if (!exists) {
				throw new IllegalArgumentException(new StringBuilder(strings[28]).append(p).toString());
			}
			oldPath = primaryPath;
			primaryPath = p;
		} else if (cmdOption.equals(pathOptionB)) {
			if (!exists) {
				throw new IllegalArgumentException(new StringBuilder(strings[7]).append(p).toString());
			}
			oldPath = secondaryPath;
			secondaryPath = p;
		} else if (cmdOption.equals(pathOptionC)) {
			oldPath = thirdPath;
			thirdPath = p;
		} else if (cmdOption.equals(pathOptionD)) {
			oldPath = fourthPath;
			fourthPath = p;
		} else {
			throw new IllegalArgumentException(new StringBuilder(strings[38]).append(cmdOption).toString());
		}
		// A path may only be set once
		if (!PathChecks.isNull(oldPath)) {
			throw new IllegalArgumentException(new StringBuilder(strings[21]).append(p).append(strings[53])
					.append(cmdOption).append(strings[68]).append(oldPath).toString());
		}
	}

	/**
	 * Returns null instead of throwing when parsing fails; the reason is printed to stdOut.
	 */
	public static InputPaths parse(final String[] args, final PrintStream stdOut) {
		final List<String> l = PathChecks.asList(args);
		InputPaths obj = new InputPaths();
		// Slot names that positional arguments may still fill, in order; an option-given path
		// removes its name from this list.
		List<String> paths = new LinkedList<String>(
				PathChecks.asList(new String[] { strings[10], strings[12], strings[39], strings[62] }));
		List<String> otherArgs = new LinkedList<String>();
		String nextCmd = "";
		try {
			Iterator<String> cmdIt = l.iterator();
			while (cmdIt.hasNext()) {
				nextCmd = cmdIt.next();
				// Option names are matched after lowercasing the argument, while positional values
				// keep their original case.
				final String t = nextCmd.toLowerCase();
				if (t.equals(strings[6]) || t.equals(strings[5])) {
					obj.enabled = true;
				} else if (t.equals(strings[67])) {
					// The current threshold is passed as the fallback to parseOrDefault.
					double dvalue = NumberParser.parseOrDefault(cmdIt.next(), Double.valueOf(obj.threshold))
							.doubleValue();
					obj.threshold = dvalue;
				} else if (t.equals(strings[18]) || t.equals(strings[52]) || t.equals(strings[57])) {
					final String cmdstring1 = cmdIt.next();
					// COMPLAIN if we already have a value
					if (obj.hasValue()) {
						throw new IllegalArgumentException(
								new StringBuilder(strings[29]).append(cmdstring1).append(strings[1]).append(obj.value)
										.toString());
					}
					stdOut.println(new StringBuilder(strings[33]).append(cmdstring1).toString());
					if (cmdstring1.equalsIgnoreCase(strings[60])) {
						obj.verbose = true;
					} else {
						double value = NumberParser.parse(cmdstring1).doubleValue();
						obj.value = value;
					}
				} else if (t.equals(strings[66]) || t.equals(strings[25]) || t.equals(strings[3])) {
					obj.setPath(pathOptionA, Paths.get(cmdIt.next()), stdOut);
					paths.remove(pathOptionA);
				} else if (t.equals(strings[8]) || t.equals(strings[46]) || t.equals(strings[26])) {
					obj.setPath(pathOptionB, Paths.get(cmdIt.next()), stdOut);
					paths.remove(pathOptionB);
				} else if (t.equals(strings[31]) || t.equals(strings[49]) || t.equals(strings[30])) {
					obj.setPath(pathOptionC, Paths.get(cmdIt.next()), stdOut);
					paths.remove(pathOptionC);
				} else if (t.equals(strings[56]) || t.equals(strings[22]) || t.equals(strings[0])
						|| t.equals(strings[13])) {
					obj.setPath(pathOptionD, Paths.get(cmdIt.next()), stdOut);
					paths.remove(pathOptionD);
				} else if (t.equals(strings[27]) || t.equals(strings[42]) || t.equals(strings[37])
						|| t.equals(strings[65])) {
					obj.interactive = false;
				} else {
					otherArgs.add(nextCmd);
				}
			}
			// Now must have paths...
			for (String string : otherArgs) {
				// Iterate over all without a command and fill paths
				if (PathChecks.isEmpty(paths)) {
					throw new IllegalArgumentException(
							new StringBuilder(strings[20]).append(string).append(strings[40]).toString());
				}
				obj.setPath(paths.remove(0), Paths.get(string), stdOut);

			}
			return obj;
		} catch (NoSuchElementException bcfail) {
			stdOut.println(new StringBuilder(strings[47]).append(nextCmd).append(strings[34]).toString());
		} catch (IllegalArgumentException bast) {
			stdOut.println(bast.getMessage());
		}
		return null;
	}

	public Outcome2 resolve(final PrintStream stdOUT, final InputStream stdIN) {
		stdOUT.println(strings[2]);
		try {
			boolean res;
			// When interactive, the prompt repeats until a usable path is given; otherwise the
			// path is checked once.
			do {
				res = checkPath(stdOUT, primaryPath, strings[16]);
				if (!res && interactive) {
					stdOUT.println(strings[11]);
					primaryPath = Paths.get(ConsoleInput.readLine(stdIN).replaceAll("", ""));
				}
			} while (!res && interactive);
			boolean res2;
			do {
				res2 = checkPath(stdOUT, secondaryPath, strings[61]);
				if (!res2 && interactive) {
					stdOUT.println(strings[58]);
					secondaryPath = Paths.get(ConsoleInput.readLine(stdIN).replaceAll("", ""));
				}
			} while (!res2 && interactive);
			// Both required paths must pass; a failed check in non-interactive mode ends here.
			if (!res2 || !res) {
				return Outcome2.INVALID;
			}
			// Now optional parts
			checkPath(stdOUT, thirdPath, strings[51]);
			checkPath(stdOUT, fourthPath, strings[45]);
			// Check value
			if (!hasValue()) {
				stdOUT.println();
				stdOUT.print(strings[41]);
				// In verbose mode the value stays NaN, so the partition step sees an unset value.
				if (verbose) {
					stdOUT.println(strings[44]);
				} else {
					stdOUT.println(strings[64]);
					value = DEFAULT_VALUE;
				}
				stdOUT.println();
			}
			// Now work.
			stdOUT.println(strings[48]);
			Map<Boolean, List<Options>> resd = Options.partition(this);
			// computeIfAbsent stores an empty list for a missing key, so both lists are non-null
			// even when partition returns no entry for one side.
			results = resd.computeIfAbsent(Boolean.TRUE, key -> new ArrayList<Options>());
			List<Options> errors = resd.computeIfAbsent(Boolean.FALSE, key -> new ArrayList<Options>());
			// The count printed is the total of accepted and rejected entries.
			stdOUT.printf(strings[23], results.size() + errors.size());
			if (PathChecks.isEmpty(errors)) {
				stdOUT.println(strings[50]);
			} else if (verbose) {
				stdOUT.println(new StringBuilder(String.valueOf(errors.size())).append(strings[55]).toString());
				// In verbose mode rejected entries are kept and added to results instead of being
				// listed by name.
				results.addAll(errors);
			} else {
				// Warn about errors
				stdOUT.println(new StringBuilder(String.valueOf(errors.size())).append(strings[32]).toString());
				final String s = errors.parallelStream().map(Options::getDocument).map(Document2::getName)
						.collect(Collectors.joining(strings[19], strings[14], ""));
				stdOUT.println(s);
			}
		} catch (IOException fail) {
			return Outcome2.INVALID;
		}
		// Ask for confirmation before going on
		stdOUT.println();
		// Non-interactive runs skip the confirmation and return OK directly.
		if (interactive) {
			try {
				if (!ConsoleInput.confirm(strings[63], Boolean.valueOf(true), stdOUT, stdIN)) {
					return Outcome2.ABORTED;
				}
			} catch (IOException fail) {
				return Outcome2.INVALID;
			}
		}
		return Outcome2.OK;
	}

	/**
	 * Returns true only for a non-null path that exists on disk, printing one status line in each
	 * of the three cases.
	 */
	private boolean checkPath(final PrintStream stdOUT, final Path path, final String cmdOption) {
		if (PathChecks.isNull(path)) {
			stdOUT.println(new StringBuilder(strings[59]).append(cmdOption).append("").toString());
			return false;
		} else if (!path.toFile().exists()) {
			stdOUT.println(new StringBuilder(strings[15]).append(cmdOption).append(strings[54]).append(path).toString());
			return false;
		} else {
			stdOUT.println(new StringBuilder(strings[24]).append(cmdOption).append(strings[17]).append(path).toString());
			return true;
		}
	}
}

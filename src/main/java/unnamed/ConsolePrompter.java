package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.Console;
import java.io.EOFException;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.function.Supplier;

import javax.swing.Icon;

public class ConsolePrompter extends AppContext2 {

	private static final boolean interactive = true;
	private boolean running;
	private BlockingQueue<String> inputQueue;
	private Thread[] workers;
	private static final String[] strings;

	// Unpacks the string table: length-prefixed chunks, first pass keyed with 33, second with 88.
	static {
		final String[] decoded = new String[33];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0003';
		int pos = -1;
		java.util.Arrays.fill(decoded, "");
		if (packedLength > 0) while (true) {
			++pos;
			decoded[count++] = decode(packed.substring(pos, pos + chunkLength), 33);
			if ((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			break;
		}
		packed = "";
		packedLength = "".length();
		chunkLength = '\u0003';
		pos = -1;
		if (packedLength > 0) while (true) {
			++pos;
			decoded[count++] = decode(packed.substring(pos, pos + chunkLength), 88);
			if ((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			break;
		}
		strings = decoded;
	}

	private static String decode(final String chunk, final int key) {
		final char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			final int mask;
			switch (index % 7) {
				case 0:
					mask = 11;
					break;
				case 1:
					mask = 120;
					break;
				case 2:
					mask = 31;
					break;
				case 3:
					mask = 6;
					break;
				case 4:
					mask = 62;
					break;
				case 5:
					mask = 23;
					break;
				default:
					mask = 112;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public static Supplier<ConsolePrompter> forArgs(final String[] args) {
		for (final String arg : args) {
			if (ConsolePrompter.strings[30].equalsIgnoreCase(arg)) {
				return ConsolePrompter::new;
			}
			if (ConsolePrompter.strings[12].equalsIgnoreCase(arg)) {
				return ConsolePrompter::new;
			}
		}
		return null;
	}

	@Override
	public void display(Translator message, Translator title, final Severity severity, final Icon icon) {
		if (title != null) {
			this.printLine(title.toString());
		}
		this.confirm(message.toString());
	}

	private boolean confirm(final String message) {
		final Console console = System.console();
		if (console != null) {
			this.printLine(message);
			try {
				return console.reader().read() != -1;
			} catch (IOException ex) {
				Log.LOGGER.error(Log.format(ex));
			}
		}
		else {
			try {
				return ConsoleInput.confirm(message, Boolean.FALSE, System.out, System.in);
			} catch (IOException ex) {
				Log.LOGGER.error(Log.format(ex));
			}
		}
		return false;
	}

	private String readLine(final String title) throws IOException {
		this.printLine(title);
		final Console console = System.console();
		if (console != null) {
			this.printLine(title);
			final StringBuilder sb = new StringBuilder();
			do {
				final int ch = console.reader().read();
				if (ch != -1) {
					if ((char) ch == '\n') {
						return sb.toString().trim();
					}
					sb.append((char) ch);
				}
				Thread.yield();
			} while (true);
		}
		return ConsoleInput.readLine(System.in);
	}

	private void printLine(final String text) {
		if (System.console() != null) {
			System.console().printf(ConsolePrompter.strings[3], text);
		}
		else {
			System.out.println(text);
		}
	}

	private void printText(final String text) {
		if (System.console() != null) {
			System.console().printf(ConsolePrompter.strings[5], text);
		}
		else {
			System.out.print(text);
		}
	}

	@Override
	public boolean isSupported() {
		System.setProperty(ConsolePrompter.strings[19], ConsolePrompter.strings[18]);
		GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsEnvironment.isHeadless();
		if (System.console() != null) {
			this.printLine(ConsolePrompter.strings[25]);
		}
		else {
			this.printLine(ConsolePrompter.strings[17]);
		}
		return true;
	}

	@Override
	public boolean askYesNo(final Translator message, Translator title, final Severity severity) {
		if (title != null) {
			this.printLine(title.toString());
		}
		try {
			final String answer = this
					.readLine(new Translator(ConsolePrompter.strings[27], message).toString())
					.toLowerCase();
			final String s = answer;
			switch (s.hashCode()) {
				case 111: {
					return answer.equals("");
				}
				case 121: {
					return answer.equals("");
				}
				case 119527: {
					return answer.equals(ConsolePrompter.strings[9]);
				}
				case 110403: {
					return answer.equals(ConsolePrompter.strings[31]);
				}
				default: {
					return false;
				}
			}
		} catch (IOException ex) {
			this.printLine(Log.format(ex));
			return false;
		}
	}

	@Override
	public boolean isBatch() {
		return false;
	}

	@Override
	protected Handler2 createHandler(final AppModel model, final String name, final AppInfo root) {
		return new ConsoleHandler2(this);
	}

	@Override
	protected AppInfo chooseFile(final AppModel model, final ConfigRegistry workspace, AppInfo projectRoot) {
		String line = "";
		try {
			final List<Workspace> entries = workspace.sortedEntries();
			Path start = FileOps.DEFAULT_PATH;
			if (!PathChecks.isEmpty(entries)) {
				start = entries.get(0).getRoot2();
			}
			if (!PathChecks.isMissing(start)) {
				line = this.readLine(new Translator(ConsolePrompter.strings[32], start).toString());
			}
			else {
				line = this.readLine(new Translator(ConsolePrompter.strings[13]).toString());
			}
			if ("".equalsIgnoreCase(line)) {
				int pos = 1;
				for (final Workspace entry : entries) {
					this.printLine(String.valueOf(pos++) + ConsolePrompter.strings[0] + entry.getRoot2());
				}
				final String choice = this.readLine(new Translator(ConsolePrompter.strings[2]).toString());
				if (NumberCheck.isNumber(choice)) {
					final int ordinal = NumberParser.parse(choice, Integer.valueOf(1)).intValue() - 1;
					if (ordinal >= 0 && ordinal < entries.size()) {
						line = entries.get(ordinal).getRoot2().toString();
					}
				}
				else {
					line = choice;
				}
			}
			if (PathChecks.isBlank(line)) {
				line = start.toString();
			}
			return AppInfo.fromPath(Paths.get(line), true);
		} catch (InvalidPathException ex) {
			this.printLine(ConsolePrompter.strings[20] + line + ConsolePrompter.strings[4]);
			return this.chooseFile(model, workspace, projectRoot);
		} catch (IOException ex) {
			return null;
		}
	}

	@Override
	public boolean isReady() {
		return super.isReady();
	}

	@Override
	public void onStart(final Context context) {
		super.onStart(context);
		this.printLine(ConsolePrompter.strings[16]);
		this.startWorkers();
	}

	@Override
	public void onStop() {
		super.onStop();
		this.running = false;
		final Thread[] workers;
		final int length = (workers = this.workers).length;
		int index = 0;
		while (index < length) {
			workers[index].interrupt();
			++index;
		}
	}

	private void processCommands() {
		while (this.running) {
			final String input = this.inputQueue.poll();
			if (input != null) {
				this.handleCommand(input.trim());
			}
			Thread.yield();
		}
	}

	private void handleCommand(final String input) {
		if (ConsolePrompter.strings[7].equalsIgnoreCase(input)) {
			this.printLine(ConsolePrompter.strings[8] + BuildInfo.getVersionString());
		}
		else if (ConsolePrompter.strings[10].equalsIgnoreCase(input)) {
			final Config config = AppContext3.getInstance().getConfig();
			this.printLine(ConsolePrompter.strings[21] + config.summary());
			this.printLine(ConsolePrompter.strings[11] + config.state().toString());
			if (config.isActive()) {
				this.printLine(ConsolePrompter.strings[22]);
			}
		}
		else if (ConsolePrompter.strings[6].equalsIgnoreCase(input)) {
			if (this.isReady()) {
				this.confirm(ConsolePrompter.strings[24]);
			}
			else {
				this.showMessage(Translator.DEFAULT, new Message(ConsolePrompter.strings[28]), Severity.ERROR, null);
				System.exit(1);
			}
		}
		else if (ConsolePrompter.strings[23].equalsIgnoreCase(input)) {
			this.printLine(ConsolePrompter.strings[1]);
		}
		else {
			this.printLine(ConsolePrompter.strings[15] + input);
		}
	}

	private void readInput() {
		while (this.running) {
			try {
				final String line = this.readLine(ConsolePrompter.strings[14]);
				this.inputQueue.add(line);
			} catch (EOFException ex) {
				return;
			} catch (IOException ex) {
				Log.LOGGER.error(Log.format(ex));
			}
			Thread.yield();
		}
	}

	private void startWorkers() {
		this.inputQueue = new ArrayBlockingQueue<>(100);
		this.workers = new Thread[2];
		this.workers[0] = new Thread(this::readInput);
		this.workers[1] = new Thread(this::processCommands);
		this.workers[0].setName(ConsolePrompter.strings[26]);
		this.workers[1].setName(ConsolePrompter.strings[29]);
		this.running = true;
		final Thread[] workers;
		final int length = (workers = this.workers).length;
		int index = 0;
		while (index < length) {
			workers[index].start();
			++index;
		}
	}
}

package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class SecondaryTask {

	private final ReportLoader<?> context;
	private final Path output;
	private volatile float progress;
	private volatile long result;

	public SecondaryTask(ReportLoader<?> context, Path output) {
		this.context = context;
		this.output = output;
	}

	public void run(Consumer<Float> progressConsumer, Consumer<String> messages) {
		Report report = context.getReport();
		List<Node2> nodes = report.getRoot().stream(Integer.MAX_VALUE, true).collect(Collectors.toList());
		Path file = output.resolve(context.header.path.getFileName() + ".txt");
		long count = 0;
		try {
			Files.createDirectories(output);
			try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(file, StandardCharsets.UTF_8))) {
				for (int i = 0; i < nodes.size(); i++) {
					Node2 node = nodes.get(i);
					for (Iterator<Candidate> it = node.iterator(); it.hasNext(); count++) {
						Candidate c = it.next();
						out.println((long) c.getX() + " " + (long) c.getY() + " " + (long) c.getZ());
					}
					node.release();
					progress = 100f * (i + 1) / nodes.size();
					progressConsumer.accept(progress);
				}
				if (out.checkError()) {
					throw new IOException("Failed writing " + file);
				}
			}
			messages.accept(file + ": " + count);
		} catch (IOException e) {
			messages.accept(Log.format(e));
		}
		result = System.currentTimeMillis();
	}

	public float getProgress() {
		return progress;
	}

	public long getResult() {
		return result;
	}
}

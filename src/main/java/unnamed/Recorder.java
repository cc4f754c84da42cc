package unnamed;

import java.awt.AWTException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiConsumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

public class Recorder {

	static final long PERIOD_MS = 200;

	private CaptureSource source;
	private final BiConsumer<Float, String> progress;
	private Thread worker;
	private volatile boolean running;

	public Recorder(CaptureSource source, BiConsumer<Float, String> progress) {
		this.source = source;
		this.progress = progress;
	}

	public CaptureSource getSource() {
		return source;
	}

	public void setSource(CaptureSource source) {
		this.source = source;
	}

	public boolean start(Path path) {
		OutputStream out;
		try {
			out = Files.newOutputStream(path);
		} catch (IOException e) {
			Log.LOG.error(e.toString());
			return false;
		}
		running = true;
		worker = new Thread(() -> record(out), "recorder");
		worker.start();
		return true;
	}

	private void record(OutputStream out) {
		int frames = 0;
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			while (running) {
				zip.putNextEntry(new ZipEntry(String.format("%06d.png", frames)));
				ImageIO.write(source.capture(), "png", zip);
				zip.closeEntry();
				String count = Integer.toString(++frames);
				SwingUtilities.invokeLater(() -> progress.accept(null, count));
				Thread.sleep(PERIOD_MS);
			}
		} catch (IOException | AWTException | InterruptedException e) {
			Log.LOG.error(e.toString());
		}
		SwingUtilities.invokeLater(() -> progress.accept(1f, null));
	}

	public boolean finish() {
		if (!running) {
			return false;
		}
		running = false;
		try {
			worker.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return true;
	}
}

package unnamed;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

public class ConversionWorker extends javax.swing.SwingWorker<Void, Void> {

	static final String LOG_NAME = "conversion.log";

	private final ConfigLoader item;
	private final Path outputFolder;
	private final String suffix;
	private Runnable onDone = () -> {};

	public ConversionWorker(ConfigLoader item, PropertyChangeListener listener, Path outputFolder) {
		this(null, item, listener, false, outputFolder, "");
	}

	public ConversionWorker(SettingsDialog2.Options options, ConfigLoader item, PropertyChangeListener listener, boolean flag,
			Path outputFolder, String suffix) {
		this.item = item;
		this.outputFolder = outputFolder;
		this.suffix = suffix;
	}

	public void setOnDone(Runnable onDone) {
		this.onDone = onDone;
	}

	public void writeLog(String message, Path folder) {
		Log.logger.info(message);
		try {
			Files.writeString(folder.resolve(LOG_NAME), message + System.lineSeparator(), StandardCharsets.UTF_8,
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			Log.logger.error(Log.stackTrace(e));
		}
	}

	static ScanPosition find(PointCloudLoader loader, String name) {
		return loader.getScanPositions().stream().filter(p -> p.getName().equals(name)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("No scan position " + name + " in " + loader.sourceFile));
	}

	@Override
	protected Void doInBackground() throws IOException {
		item.setState(0);
		boolean applyPose = item instanceof OutputItem o && o.applyPose;
		PointCloudLoader loader = PointCloudLoader.load(item.getSource(), applyPose);
		ScanPosition position = find(loader, item.getPosition());
		double[] xyz = loader.readPoints(position);
		Matrix3d rotation = new Matrix3d(position.getTransform());
		Vector3d offset = new Vector3d(position.getOffset());
		int n = xyz.length / 3;
		try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(outputFolder.resolve(item.getOutputName() + suffix + ".ptx")))) {
			out.println(n);
			out.println(1);
			if (applyPose) {
				rotation.setIdentity();
				offset.set(0, 0, 0);
			}
			out.println(offset.x + " " + offset.y + " " + offset.z);
			for (int r = 0; r < 3; r++)
				out.println(rotation.getElement(r, 0) + " " + rotation.getElement(r, 1) + " " + rotation.getElement(r, 2));
			for (int r = 0; r < 3; r++)
				out.println(rotation.getElement(r, 0) + " " + rotation.getElement(r, 1) + " " + rotation.getElement(r, 2) + " 0");
			out.println(offset.x + " " + offset.y + " " + offset.z + " 1");
			Matrix3d pose = new Matrix3d(position.getTransform());
			Vector3d p = new Vector3d();
			for (int i = 0; i < n && !isCancelled(); i++) {
				p.set(xyz[3 * i], xyz[3 * i + 1], xyz[3 * i + 2]);
				if (applyPose) {
					pose.transform(p);
					p.add(position.getOffset());
				}
				out.println(p.x + " " + p.y + " " + p.z + " 0.5");
				setProgress(Math.max(1, 100 * (i + 1) / n));
			}
		}
		return null;
	}

	@Override
	protected void done() {
		try {
			get();
			item.setState(1);
		} catch (Exception e) {
			item.setState(2);
			item.setComment(String.valueOf(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
			Log.logger.error(Log.stackTrace(e));
		}
		onDone.run();
	}
}

package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JLabel;

public class Options {

	private final Document2 document;
	private final Path counterpart;
	private double limit = Double.NaN;
	private BufferedImage image;
	private BufferedImage reference;
	private double difference = 1;

	public Options(Document2 document, Path counterpart) {
		this.document = document;
		this.counterpart = counterpart;
	}

	public static Map<Boolean, List<Options>> partition(InputPaths paths) {
		return MetadataReader.read(paths.primaryPath.toFile(), ReadMode.FILES).stream()
			.map(d -> new Options(d, paths.secondaryPath.resolve(d.getPath().getFileName())))
			.collect(Collectors.partitioningBy(o -> Files.exists(o.counterpart)));
	}

	public static boolean isSingleThreaded() {
		return Runtime.getRuntime().availableProcessors() < 2;
	}

	public Document2 getDocument() {
		return document;
	}

	public File getSource() {
		return document.getPath().toFile();
	}

	public void setLimit(double limit) {
		this.limit = limit;
	}

	public boolean prepare(InputPaths paths) {
		image = document.getImage();
		reference = Files.exists(counterpart) ? ImageIo.read(counterpart) : null;
		difference = 1;
		if (image != null && reference != null && image.getWidth() == reference.getWidth()
			&& image.getHeight() == reference.getHeight()) {
			long sum = 0;
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					int a = image.getRGB(x, y), b = reference.getRGB(x, y);
					sum += Math.abs(ImageIo.gray(a >> 16 & 255, a >> 8 & 255, a & 255) - ImageIo.gray(b >> 16 & 255, b >> 8 & 255, b & 255));
				}
			}
			difference = sum / (255.0 * image.getWidth() * image.getHeight());
		}
		return difference <= paths.threshold;
	}

	public void prepare(ViewPanel left, ViewPanel right, JButton run, JLabel status) {
		left.setImage(image);
		right.setImage(reference);
		status.setText(String.valueOf(difference));
		run.setEnabled(true);
	}

	public void finish(ViewPanel left, ViewPanel right) {
		left.setImage(null);
		right.setImage(null);
	}

	public void execute(InputPaths paths) throws IOException {
		BufferedImage src = image != null ? image : document.getImage();
		if (src == null) {
			throw new IOException(String.valueOf(document.getPath()));
		}
		double angle = !Double.isNaN(limit) ? limit : Double.isNaN(paths.value) ? 0 : paths.value;
		double sin = Math.abs(Math.sin(angle)), cos = Math.abs(Math.cos(angle));
		int w = (int) Math.round(src.getWidth() * cos + src.getHeight() * sin);
		int h = (int) Math.round(src.getWidth() * sin + src.getHeight() * cos);
		BufferedImage out = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		AffineTransform t = new AffineTransform();
		t.translate(w / 2.0, h / 2.0);
		t.rotate(angle);
		t.translate(-src.getWidth() / 2.0, -src.getHeight() / 2.0);
		g.drawImage(src, t, null);
		g.dispose();
		if (paths.thirdPath != null
			&& !ImageIo.write(out, paths.thirdPath.resolve(ImageFormat.PNG.toFileName(document.getName(), false)), ImageFormat.PNG)) {
			throw new IOException(String.valueOf(paths.thirdPath));
		}
	}
}

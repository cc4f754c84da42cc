package scan;

import geometry2.Matrix;
import image.ImageSize;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import unnamed.Control;
import unnamed.DocumentMetrics;
import unnamed.ImageIo;
import unnamed.ImageResult;
import unnamed.OpenClRenderer;
import unnamed.ResultCode;
import unnamed.Session3;
import unnamed.ViewFactory;

import unnamed.FileType;

/**
 * The scan controller: the folders under a published root that it writes to, and the settings of
 * the scan that the scan dialog takes (kind, name, size of the rendered panorama, transform).
 */
public class ScanController {

	/** The folder of the raw scans. */
	public static final String RAW_FOLDER = "raw";
	/** The folder of the scans for the DE. */
	public static final String DE_FOLDER = "de";

	private FileType fileType = FileType.UNDEFINED;
	private ImageSize imageSize = ImageSize._8K;
	private boolean automatic;
	private String name = "";
	private String description = "";
	private String outputFolder = "";
	private Matrix transform;
	private int pendingCount;

	/** Whether the image is a panorama the scan can take: twice as wide as high, as every {@link ImageSize}. */
	public static boolean acceptsImage(BufferedImage image) {
		return image != null && image.getWidth() == 2 * image.getHeight();
	}

	/** Whether the scan is a virtual one (rendered from the model, no input image). */
	public boolean isVirtual() {
		return fileType == FileType.VIRTUAL;
	}

	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	/** Whether the scan is taken on its own once its input is set. */
	public void setAutomatic(boolean automatic) {
		this.automatic = automatic;
	}

	public ImageSize getImageSize() {
		return imageSize;
	}

	/** The size of the panorama a render gives. */
	public void setImageSize(ImageSize imageSize) {
		this.imageSize = imageSize;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Sets the item description; gives this controller for the next setting. */
	public ScanController setDescription(String description) {
		this.description = description;
		return this;
	}

	public void setOutputFolder(String outputFolder) {
		this.outputFolder = outputFolder;
	}

	/** The placement of the scan in the scene. */
	public void setTransform(Matrix transform) {
		this.transform = transform;
	}

	/**
	 * Whether the name can name the scan's files: not blank, and none of the characters that no file
	 * name may hold. Unless silent, logs why a name is refused.
	 */
	public boolean validateName(boolean silent, String name) {
		boolean valid = name != null && !name.isBlank() && name.chars().noneMatch(c -> "\\/:*?\"<>|".indexOf(c) >= 0);
		if (!valid && !silent)
			unnamed.Log.logger.warn("Invalid scan name: {}", name);
		return valid;
	}

	/** How many submitted scans have not finished yet. */
	public int getPendingCount() {
		return pendingCount;
	}

	private Session3 document;
	private Path folder;
	private OpenClRenderer renderer;
	private DocumentMetrics metrics;
	private volatile ResultCode status = ResultCode.UNKNOWN;

	/**
	 * A controller for a scan of the session's document, published under {@code root}.
	 *
	 * @param maxRect the largest view rectangle in pixels (the controller does not use it)
	 */
	public static ScanController create(Session3 document, Matrix maxRect, FileType mode, ImageSize size, String root,
			boolean automatic) {
		ScanController controller = new ScanController();
		controller.document = document;
		controller.fileType = mode;
		controller.imageSize = size;
		controller.folder = Paths.get(root);
		controller.automatic = automatic;
		return controller;
	}

	/** The root folder the scans are published under. */
	public Path getFolder() {
		return folder;
	}

	/** The document's placemarks that a scan can be added to, in order. */
	public List<DocumentMetrics> getMetricsList() {
		return document == null ? new ArrayList<>() : document.getPlacemarks();
	}

	/** The paths of {@link #getMetricsList()}'s documents, in the same order. */
	public List<Path> getPaths() {
		List<Path> paths = new ArrayList<>();
		for (DocumentMetrics m : getMetricsList())
			paths.add(m.getPath(false));
		return paths;
	}

	/** The placemark the last submitted scan was added to, or null. */
	public DocumentMetrics getMetrics() {
		return metrics;
	}

	/** The renderer of the last virtual render, or null before one. */
	public OpenClRenderer getRenderer() {
		return renderer;
	}

	/** Renders the virtual panorama from the scan's transform, at the image size, in the background. */
	public CompletableFuture<ImageResult> render() {
		final OpenClRenderer r = new OpenClRenderer(transform, document);
		renderer = r;
		final Matrix t = transform;
		final ImageSize size = imageSize;
		return CompletableFuture.supplyAsync(() -> r.render(t, size, ViewFactory.createView("")))
				.exceptionally(e -> ImageResult.of(ResultCode.EXCEPTION));
	}

	/**
	 * Submits the scan: unless {@code add} is false, writes its image (the rendered one, or a copy of
	 * the image file) as NAME plus the renderer's image extension into the output folder (the root
	 * folder when none is set), in the background; {@link #getStatus()} tells how it ended.
	 *
	 * @return the running write, or null when nothing is written
	 */
	public CompletableFuture<Void> submit(ImageResult result, File imageFile, DocumentMetrics metrics, boolean add,
			Control control) {
		this.metrics = metrics;
		if (!add) {
			status = ResultCode.ABORT;
			return null;
		}
		status = ResultCode.UNKNOWN;
		control.setRunning(true);
		pendingCount++;
		final Path out = (outputFolder.isEmpty() ? folder : Paths.get(outputFolder))
				.resolve(name + OpenClRenderer.imageFormat.getExtension());
		return CompletableFuture.runAsync(() -> {
			try {
				Files.createDirectories(out.toAbsolutePath().getParent());
				if (result != null && result.hasImage())
					status = ImageIo.write(result.getImage(), out, OpenClRenderer.imageFormat) ? ResultCode.SUCCESS
							: ResultCode.EXCEPTION;
				else if (imageFile != null) {
					Files.copy(imageFile.toPath(), out, StandardCopyOption.REPLACE_EXISTING);
					status = ResultCode.SUCCESS;
				} else
					status = ResultCode.SKIPPED;
			} catch (IOException e) {
				status = ResultCode.EXCEPTION;
			} finally {
				pendingCount--;
			}
		});
	}

	/** How the last submitted scan ended (UNKNOWN while it runs). */
	public ResultCode getStatus() {
		return status;
	}
}

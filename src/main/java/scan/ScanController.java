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

public class ScanController {

	public static final String RAW_FOLDER = "raw";
	public static final String DE_FOLDER = "de";

	private FileType fileType = FileType.UNDEFINED;
	private ImageSize imageSize = ImageSize._8K;
	private boolean automatic;
	private String name = "";
	private String description = "";
	private String outputFolder = "";
	private Matrix transform;
	private volatile int pendingCount;

	public static boolean acceptsImage(BufferedImage image) {
		return image != null && image.getWidth() == 2 * image.getHeight();
	}

	public boolean isVirtual() {
		return fileType == FileType.VIRTUAL;
	}

	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	public void setAutomatic(boolean automatic) {
		this.automatic = automatic;
	}

	public ImageSize getImageSize() {
		return imageSize;
	}

	public void setImageSize(ImageSize imageSize) {
		this.imageSize = imageSize;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ScanController setDescription(String description) {
		this.description = description;
		return this;
	}

	public void setOutputFolder(String outputFolder) {
		this.outputFolder = outputFolder;
	}

	public void setTransform(Matrix transform) {
		this.transform = transform;
	}

	public boolean validateName(boolean silent, String name) {
		boolean valid = name != null && !name.isBlank() && name.chars().noneMatch(c -> "\\/:*?\"<>|".indexOf(c) >= 0);
		if (!valid && !silent)
			unnamed.Log.logger.warn("Invalid scan name: {}", name);
		return valid;
	}

	public int getPendingCount() {
		return pendingCount;
	}

	private Session3 document;
	private Path folder;
	private OpenClRenderer renderer;
	private DocumentMetrics metrics;
	private volatile ResultCode status = ResultCode.UNKNOWN;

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

	public Path getFolder() {
		return folder;
	}

	public List<DocumentMetrics> getMetricsList() {
		return document == null ? new ArrayList<>() : document.getPlacemarks();
	}

	public List<Path> getPaths() {
		List<Path> paths = new ArrayList<>();
		for (DocumentMetrics m : getMetricsList())
			paths.add(m.getPath(false));
		return paths;
	}

	public DocumentMetrics getMetrics() {
		return metrics;
	}

	public OpenClRenderer getRenderer() {
		return renderer;
	}

	public CompletableFuture<ImageResult> render() {
		final OpenClRenderer r = new OpenClRenderer(transform, document);
		renderer = r;
		final Matrix t = transform;
		final ImageSize size = imageSize;
		return CompletableFuture.supplyAsync(() -> r.render(t, size, ViewFactory.createView("")))
				.exceptionally(e -> ImageResult.of(ResultCode.EXCEPTION));
	}

	public CompletableFuture<Void> submit(ImageResult result, File imageFile, DocumentMetrics metrics, boolean add,
			Control control) {
		this.metrics = metrics;
		if (!add) {
			status = ResultCode.ABORT;
			return null;
		}
		status = ResultCode.UNKNOWN;
		control.setRunning(true);
		synchronized (this) {
			pendingCount++;
		}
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
				synchronized (ScanController.this) {
					pendingCount--;
				}
			}
		});
	}

	public ResultCode getStatus() {
		return status;
	}
}

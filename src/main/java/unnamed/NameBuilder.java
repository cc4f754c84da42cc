package unnamed;

import java.awt.image.BufferedImage;

import org.apache.commons.io.FilenameUtils;

import image.ColorType;

public class NameBuilder {

	private final Document2 document;

	public NameBuilder(Document2 document) {
		this.document = document;
	}

	public static String x() {
		return null;
	}

	public String baseName() {
		return FilenameUtils.getBaseName(document.getName());
	}

	public String prefix() {
		return baseName() + "_";
	}

	public String fileName(EditMode mode, String tag, ImageFormat format) {
		return prefix() + tag + mode.toString().toLowerCase() + format.getExtension();
	}

	public ColorType colorType() {
		BufferedImage image = document.getImage();
		if (image == null)
			return null;
		if (image.getColorModel().getNumColorComponents() == 1)
			return ColorType.GRAY;
		return image.getColorModel().hasAlpha() ? ColorType.ARGB : ColorType.RGB;
	}

	public Integer depth() {
		BufferedImage image = document.getImage();
		return image == null ? null : image.getColorModel().getPixelSize();
	}
}

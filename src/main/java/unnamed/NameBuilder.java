package unnamed;

import java.awt.image.BufferedImage;

import org.apache.commons.io.FilenameUtils;

import image.ColorType;

/**
 * Builds the names of a document's output files: its base name, the prefix of its outputs, and
 * the name of an output of a mode ("prefix" + tag + mode + extension); and reads the colour
 * layout and bit depth of its image.
 */
public class NameBuilder {

	private final Document2 document;

	public NameBuilder(Document2 document) {
		this.document = document;
	}

	/** A builder flag (an obfuscation flag): never set. */
	public static String x() {
		return null;
	}

	/** The document's name without its extension. */
	public String baseName() {
		return FilenameUtils.getBaseName(document.getName());
	}

	/** The prefix of the document's output names: its base name and "_". */
	public String prefix() {
		return baseName() + "_";
	}

	/** The name of the document's output of the mode: prefix, tag, the mode in lower case, the format's extension. */
	public String fileName(EditMode mode, String tag, ImageFormat format) {
		return prefix() + tag + mode.toString().toLowerCase() + format.getExtension();
	}

	/** The colour layout of the document's image; null when it can't be read. */
	public ColorType colorType() {
		BufferedImage image = document.getImage();
		if (image == null)
			return null;
		if (image.getColorModel().getNumColorComponents() == 1)
			return ColorType.GRAY;
		return image.getColorModel().hasAlpha() ? ColorType.ARGB : ColorType.RGB;
	}

	/** The bits of a pixel of the document's image; null when it can't be read. */
	public Integer depth() {
		BufferedImage image = document.getImage();
		return image == null ? null : image.getColorModel().getPixelSize();
	}
}

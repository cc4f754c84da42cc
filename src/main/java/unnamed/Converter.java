package unnamed;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

public final class Converter {

	private Converter() {
	}

	public static boolean convert(ImageFile image, Context2 target, Context context) {
		Path source = image.getSourcePath();
		BufferedImage picture = source == null ? null : ImageIo.read(source);
		if (picture == null) {
			context.getControl().addError(String.valueOf(source));
			return false;
		}
		Path dest = target.getFolder().resolve(target.getFormat().toFileName(image.getName(), false));
		if (!ImageIo.write(picture, dest, target.getFormat())) {
			context.getControl().addError(String.valueOf(dest));
			return false;
		}
		image.setFilePath(dest);
		context.setProgress(100);
		return true;
	}
}

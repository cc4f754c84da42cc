package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Writes copies of images into a folder as JPG files. */
public final class IMGIO {

	private IMGIO() {
	}

	/** Writes the image as folder/name.jpg (name_n.jpg for a copy number n above 0), making the folder. */
	public static boolean write(BufferedImage image, Path folder, String name, int copy) throws IOException {
		Files.createDirectories(folder);
		return ImageIo.write(image, folder.resolve(name + (copy > 0 ? "_" + copy : "") + ".jpg"), ImageFormat.JPG);
	}
}

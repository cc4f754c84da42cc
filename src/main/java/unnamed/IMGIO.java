package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class IMGIO {

	private IMGIO() {
	}

	public static boolean write(BufferedImage image, Path folder, String name, int copy) throws IOException {
		Files.createDirectories(folder);
		return ImageIo.write(image, folder.resolve(name + (copy > 0 ? "_" + copy : "") + ".jpg"), ImageFormat.JPG);
	}
}

package image;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.jogamp.java3d.Texture;

public class TextureLoader {

	private final Texture texture;

	private TextureLoader(Texture texture) {
		this.texture = texture;
	}

	public static TextureLoader load(Path directory, Path imagePath) {
		if (imagePath == null)
			return null;
		Path file = directory == null ? imagePath : directory.resolve(imagePath);
		Texture texture = null;
		try {
			BufferedImage img = Files.isRegularFile(file) ? ImageIO.read(file.toFile()) : null;
			if (img != null)
				texture = new org.jogamp.java3d.utils.image.TextureLoader(img).getTexture();
		} catch (IOException e) {
			unnamed.Log.logger.debug(e.toString());
		}
		return new TextureLoader(texture);
	}

	public boolean isLoaded() {
		return texture != null;
	}

	public Texture getTexture() {
		return texture;
	}
}

package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class ImageComponent extends JComponent {

	private static final long serialVersionUID = 1L;

	private final BufferedImage image;

	public ImageComponent(BufferedImage image) {
		this.image = image;
		setPreferredSize(image == null ? new Dimension() : new Dimension(image.getWidth(), image.getHeight()));
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (image != null) {
			g.drawImage(image, 0, 0, null);
		}
	}
}

package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** A panel that shows an image fitted into it (aspect kept, centred), under a titled border; the description is its tooltip. */
public class ViewPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private BufferedImage image;

	public ViewPanel(BufferedImage image, String title, String description) {
		this.image = image;
		setBorder(BorderFactory.createTitledBorder(title));
		setToolTipText(description.isEmpty() ? null : description);
	}

	public ViewPanel(BufferedImage image, String title, String description, Color background) {
		this(image, title, description);
		setBackground(background);
	}

	public BufferedImage getImage() {
		return image;
	}

	/** Shows the image (none when null). */
	public void setImage(BufferedImage image) {
		this.image = image;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image == null) {
			return;
		}
		java.awt.Insets in = getInsets();
		int w = getWidth() - in.left - in.right, h = getHeight() - in.top - in.bottom;
		double f = Math.min((double) w / image.getWidth(), (double) h / image.getHeight());
		int dw = (int) (image.getWidth() * f), dh = (int) (image.getHeight() * f);
		g.drawImage(image, in.left + (w - dw) / 2, in.top + (h - dh) / 2, dw, dh, null);
	}
}

package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

// Panel that draws its image stretched over the whole panel.
public class ImagePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private BufferedImage image = null;
	private static Registry2[] sharedState = (null);
	
	static {
		if (getSharedState() == null) setSharedState(new Registry2[1]);
	}
	
	/**
	 * Sets the image drawn by this panel.
	 *
	 * @param image the image to draw, or null for none
	 */
	
	public void setImage(BufferedImage image) {
		this.image = image;
		if (Registry2.getCurrent() == null) {
			setSharedState(new Registry2[5]);
		}
	}

	/**
	 * Paints the component by calling the superclass's paintComponent method and
	 * drawing the image if it is not null.
	 *
	 * @param graphics the Graphics object used for drawing
	 */
	@Override
	public void paintComponent(Graphics graphics) {

		Registry2[] state = getSharedState();
		super.paintComponent(graphics);

		Log.logger.debug(logTag);
		if (this.image != null)
			graphics.drawImage(this.image, 0, 0, this.getWidth(), this.getHeight(), 0, 0, this.image.getWidth(),
					this.image.getHeight(), null);

		if (state == null) Registry2.handle("");

	}
	
	public static void setSharedState(Registry2[] state) {
		sharedState = state;
	}

	public static Registry2[] getSharedState() {
		return sharedState;
	}
	
	private static final String logTag;
	
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		if (chars.length > 0) do {
			int mask;
			switch (i % 7) {
			case 0: {
				mask = 97;
				break;
			}
			case 1: {
				mask = 73;
				break;
			}
			case 2: {
				mask = 105;
				break;
			}
			case 3: {
				mask = 85;
				break;
			}
			case 4: {
				mask = 25;
				break;
			}
			case 5: {
				mask = 68;
				break;
			}
			default: {
				mask = 73;
			}

			}
			chars[i] = (char) (chars[i] ^ (106 ^ mask));
			i++;
		} while (i < chars.length);
		logTag = new String(chars).intern();
	}

}

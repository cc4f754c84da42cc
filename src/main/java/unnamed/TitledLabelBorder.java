package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class TitledLabelBorder implements Border {

	private static final int OFFSET = 5;

	private final JComponent title;
	private final Container container;
	private final Border border;

	public TitledLabelBorder(JComponent title, Container container, Border border) {
		this.title = title;
		this.container = container;
		this.border = border;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Dimension size = title.getPreferredSize();
		int top = size.height / 2;
		border.paintBorder(c, g, x, y + top, width, height - top);
		Rectangle bounds = new Rectangle(x + OFFSET, y, size.width, size.height);
		SwingUtilities.paintComponent(g, title, container, bounds);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		Insets insets = border.getBorderInsets(c);
		int top = Math.max(insets.top, title.getPreferredSize().height);
		return new Insets(top, insets.left, insets.bottom, insets.right);
	}

	@Override
	public boolean isBorderOpaque() {
		return true;
	}
}

package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import geometry2.Point2;

public class ViewPanel extends JPanel implements MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 1L;
	private static final int MARKER_SIZE = 10;

	private BufferedImage image;
	private final List<ImageMarker> markers = new ArrayList<>();
	private ImageMarker dragged;
	private Listener editor;

	public ViewPanel(BufferedImage image, String title, String description) {
		this.image = image;
		setBorder(BorderFactory.createTitledBorder(title));
		setToolTipText(description.isEmpty() ? null : description);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public ViewPanel(BufferedImage image, String title, String description, Color background) {
		this(image, title, description);
		setBackground(background);
	}

	public static String getState() {
		return "";
	}

	// a token of the running program; DuplicateFinderFrame2's handlers go on while there is one
	public static String getToken() {
		return Long.toString(ProcessHandle.current().pid());
	}

	public BufferedImage getImage() {
		return image;
	}

	public void setImage(BufferedImage image) {
		this.image = image;
		repaint();
	}

	public void setEditor(Listener editor) {
		this.editor = editor;
	}

	public void showMarker(int slot, ImageMarker marker, boolean animate) {
		while (markers.size() <= slot) {
			markers.add(null);
		}
		markers.set(slot, marker);
		repaint();
	}

	public void clearMarkers() {
		markers.clear();
		repaint();
	}

	@Override
	public java.awt.Dimension getPreferredSize() {
		if (isPreferredSizeSet() || image == null) {
			return super.getPreferredSize();
		}
		java.awt.Insets in = getInsets();
		return new java.awt.Dimension(image.getWidth() + in.left + in.right, image.getHeight() + in.top + in.bottom);
	}

	public AffineTransform viewTransform() {
		AffineTransform t = new AffineTransform();
		java.awt.Insets in = getInsets();
		int w = getWidth() - in.left - in.right, h = getHeight() - in.top - in.bottom;
		if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
			double f = Math.min((double) w / image.getWidth(), (double) h / image.getHeight());
			t.translate(in.left + (w - image.getWidth() * f) / 2, in.top + (h - image.getHeight() * f) / 2);
			t.scale(f, f);
		}
		return t;
	}

	@Override
	public void paint(Graphics g) {
		update(g);
	}

	@Override
	public void update(Graphics g) {
		super.paint(g);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		AffineTransform t = viewTransform();
		if (image != null) {
			g.drawImage(image, (int) t.getTranslateX(), (int) t.getTranslateY(),
					(int) (image.getWidth() * t.getScaleX()), (int) (image.getHeight() * t.getScaleY()), null);
		}
		g.setColor(Color.RED);
		g.setXORMode(Color.WHITE);
		for (ImageMarker marker : markers) {
			if (marker != null && marker.getPosition() != null) {
				Point2D p = t.transform(new Point2D.Double(marker.getPosition().x, marker.getPosition().y), null);
				int x = (int) p.getX(), y = (int) p.getY();
				g.drawLine(x - MARKER_SIZE, y, x + MARKER_SIZE, y);
				g.drawLine(x, y - MARKER_SIZE, x, y + MARKER_SIZE);
				g.drawOval(x - MARKER_SIZE / 2, y - MARKER_SIZE / 2, MARKER_SIZE, MARKER_SIZE);
			}
		}
	}

	private Point2 toImage(MouseEvent e) {
		try {
			Point2D p = viewTransform().inverseTransform(new Point2D.Double(e.getX(), e.getY()), null);
			return new Point2((float) p.getX(), (float) p.getY());
		} catch (NoninvertibleTransformException ex) {
			return null;
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Point2 p = toImage(e);
		dragged = null;
		double best = Double.MAX_VALUE;
		for (ImageMarker marker : markers) {
			if (p != null && marker != null && marker.getPosition() != null && marker.getPosition().distance(p) < best) {
				best = marker.getPosition().distance(p);
				dragged = marker;
			}
		}
		mouseDragged(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Point2 p = toImage(e);
		if (dragged != null && p != null) {
			dragged.setPosition(p);
			repaint();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (dragged != null && editor != null) {
			PropertyMap properties = new PropertyMap();
			properties.put("view", this);
			properties.put("position", dragged.getPosition());
			editor.onEvent(new Event4(properties));
		}
		dragged = null;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	public void activate() {
		requestFocusInWindow();
	}
}

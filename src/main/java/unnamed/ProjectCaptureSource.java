package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

import org.jogamp.java3d.utils.universe.SimpleUniverse;

import geometry2.MutablePoint3d;

public class ProjectCaptureSource extends CaptureSource implements Layer {

	final Session2 session;
	final Mode mode;
	private final Document2 project;

	public ProjectCaptureSource(Session2 session, Mode mode, String name) {
		this.session = session;
		this.mode = mode;
		this.project = new Document2(name);
		this.component = new ScreenComponent(SimpleUniverse.getPreferredConfiguration());
		this.component.addMouseListener(new HoverCursorAltListener(this));
	}

	public Document2 getProject() {
		return project;
	}

	private static final double GRID = 10;
	private final List<SelectedItem.Mark> marks = new ArrayList<>();
	private CaptureSource workspace;
	private DocumentMetrics node;
	private double centerX;
	private double centerY;
	private boolean showGrid;
	private boolean showLabels;

	public CaptureSource getWorkspace() {
		return workspace;
	}

	public void setWorkspace(CaptureSource workspace) {
		this.workspace = workspace;
	}

	private final SectionMetrics sectionMetrics = new SectionMetrics();

	public SectionMetrics getSectionMetrics() {
		return sectionMetrics;
	}

	public DocumentMetrics getNode() {
		return node;
	}

	public void setNode(DocumentMetrics node) {
		this.node = node;
	}

	public void loadNode(DocumentMetrics node, Credentials state, Runnable whenLoaded) {
		this.node = node;
		marks.clear();
		selection = null;
		reset();
		if (whenLoaded != null) {
			whenLoaded.run();
		}
	}

	public void setTitle(String title) {
		setBorder(BorderFactory.createTitledBorder(title));
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
		repaint();
	}

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
		repaint();
	}

	public double getScale() {
		return zoomX;
	}

	public Viewport getViewport() {
		return new Viewport(this, getScale());
	}

	public void drawPoint(MutablePoint3d point, Config config, float width, float height) {
		SelectedItem.Mark mark = new SelectedItem.Mark(point.x, point.y, width, height);
		marks.add(mark);
		selection = new SelectedItem(mark);
		repaint();
	}

	public boolean centerOn(double x, double y, double scale) {
		if (!(scale > 0)) {
			return false;
		}
		centerX = x;
		centerY = y;
		zoomX = scale;
		zoomY = scale;
		return true;
	}

	public void fitToView() {
		if (marks.isEmpty()) {
			centerOn(0, 0, 1);
			return;
		}
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (SelectedItem.Mark m : marks) {
			minX = Math.min(minX, m.getLeft());
			minY = Math.min(minY, m.getTop());
			maxX = Math.max(maxX, m.getLeft());
			maxY = Math.max(maxY, m.getTop());
		}
		double w = maxX - minX, h = maxY - minY;
		double scale = Math.min(w > 0 ? getWidth() / w : Double.MAX_VALUE, h > 0 ? getHeight() / h : Double.MAX_VALUE);
		centerOn((minX + maxX) / 2, (minY + maxY) / 2, scale == Double.MAX_VALUE ? 1 : scale);
	}

	public void refreshView() {
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int cx = getWidth() / 2, cy = getHeight() / 2;
		g.setColor(Color.LIGHT_GRAY);
		if (showGrid && GRID * zoomX >= 4) {
			double step = GRID * zoomX;
			for (double x = cx - Math.floor(cx / step) * step - (centerX * zoomX) % step; x < getWidth(); x += step) {
				g.drawLine((int) x, 0, (int) x, getHeight());
			}
			for (double y = cy - Math.floor(cy / step) * step - (centerY * zoomY) % step; y < getHeight(); y += step) {
				g.drawLine(0, (int) y, getWidth(), (int) y);
			}
		}
		for (SelectedItem.Mark m : marks) {
			int x = (int) Math.round(cx + (m.getLeft() - centerX) * zoomX);
			int y = (int) Math.round(cy + (m.getTop() - centerY) * zoomY);
			g.setColor(selection != null && selection.getItem() == m ? Color.RED : Color.BLUE);
			g.fillOval(x - (int) (m.width / 2), y - (int) (m.height / 2), Math.max(1, (int) m.width), Math.max(1, (int) m.height));
			if (showLabels) {
				g.drawString(m.getLeft() + ", " + m.getTop(), x + (int) m.width, y);
			}
		}
	}
}

package unnamed;

import geometry2.MutablePoint3d;
import geometry2.Point33;

import java.awt.AWTException;
import java.awt.Cursor;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * A capture device of this host: a screen, whose picture is taken frame by frame, or a view
 * shown on it (this panel, holding the view's component).
 */
public class CaptureSource extends JPanel {

	private static final long serialVersionUID = 1L;

	private final GraphicsDevice device;
	/** The component whose screen area is captured; null for the whole screen. */
	ScreenComponent component;
	private final EventBus eventBus = new EventBus();
	private String description = "";
	private boolean active;
	/** The zoom of the view across and down (1: as it is). */
	double zoomX = 1;
	double zoomY = 1;
	/** The point the user picked in the view, or null. */
	SelectedItem selection;
	/** Whether the mouse is over the view's component (its hover listener sets it). */
	boolean hovered;
	/** The named components whose cursor the view's component takes back when the mouse leaves it. */
	final WindowRegistry registry = WindowRegistry.getInstance();

	public CaptureSource(GraphicsDevice device) {
		this.device = device;
	}

	/** A view on the host's default screen. */
	public CaptureSource() {
		this(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice());
	}

	public String getName() {
		return device.getIDstring();
	}

	/** The component whose screen area is captured, or null when the source captures the whole screen. */
	public ScreenComponent getCaptureComponent() {
		return component;
	}

	/** Takes the screen's picture now. */
	public BufferedImage capture() throws AWTException {
		if (paused && lastFrame != null)
			return lastFrame;
		return lastFrame = new Robot(device).createScreenCapture(device.getDefaultConfiguration().getBounds());
	}

	/**
	 * The document as this source takes it in: a new instance with the document's name whose bounds
	 * are the document's, moved so that the anchor is at the origin, scaled by the unit factor and,
	 * when rotated, turned from local to world axes. Locked and exportable are how the layer is kept
	 * and say nothing about the bounds.
	 */
	public Instance capture(Instance doc, boolean rotated, double unitFactor, MutablePoint3d anchor, boolean locked,
			boolean exportable) {
		Instance result = new Instance(null);
		result.setName(doc.getName(), false);
		Bounds bounds = new Bounds();
		Bounds from = doc.getBounds();
		if (Bounds.isValid(from)) {
			for (Point33 corner : new Point33[] { from.getMin(), from.getMax() }) {
				MutablePoint3d p = new MutablePoint3d((corner.x - anchor.x) * unitFactor, (corner.y - anchor.y) * unitFactor,
						(corner.z - anchor.z) * unitFactor);
				if (rotated)
					Geometry2.rotation().transform(p);
				bounds.include(p);
			}
		}
		result.setBounds(bounds);
		return result;
	}

	/** The bus that the source's events go out on. */
	public EventBus getEventBus() {
		return eventBus;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isActive() {
		return active;
	}

	private ZoomPanel zoomPanel;

	/** The zoom panel that shows a part of this source enlarged, or null. */
	public ZoomPanel getZoomPanel() {
		return zoomPanel;
	}

	public void setZoomPanel(ZoomPanel zoomPanel) {
		this.zoomPanel = zoomPanel;
	}

	/** The display mode of that name; the default one for an unknown name. */
	public static DisplayMode parse(String name) {
		for (DisplayMode mode : DisplayMode.values()) {
			if (mode.name().equals(name)) {
				return mode;
			}
		}
		return DisplayMode.DEFAULT;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** The application context that the view is shown in: the current one, or null. */
	public AppContext2 getModel() {
		return AppContext2.getCurrent();
	}

	/** The view of the source: the panel itself. */
	public CaptureSource getView() {
		return this;
	}

	public SelectedItem getSelection() {
		return selection;
	}

	/** The zoom back to 1. */
	public void reset() {
		zoomX = 1;
		zoomY = 1;
		repaint();
	}

	/** Zooms the view to the percentages across and down. */
	public void setZoom(int xPercent, int yPercent) {
		zoomX = xPercent / 100.0;
		zoomY = yPercent / 100.0;
		repaint();
	}

	/** Shows the view afresh (laid out again when asked). */
	public void refresh(boolean layout) {
		if (layout) {
			revalidate();
		}
		repaint();
	}

	/** Runs the command on the view: DEFAULT goes back to the plain cursor. */
	public void execute(Command command) {
		if (command == Command.DEFAULT) {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	private boolean paused;
	private BufferedImage lastFrame;

	/** Stops taking pictures: {@link #capture()} gives the last one until {@link #resume()}. */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/** What the source is and in which state. */
	public Info getInfo() {
		return new Info(getName(), description, active, paused);
	}

	/** The name, description and state of a capture source. */
	public record Info(String name, String description, boolean active, boolean paused) {
		public String getSummary() {
			return name + " " + description + (active ? " active" : "") + (paused ? " paused" : "");
		}
	}
}

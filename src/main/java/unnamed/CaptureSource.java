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

public class CaptureSource extends JPanel {

	private static final long serialVersionUID = 1L;

	private final GraphicsDevice device;
	ScreenComponent component;
	private final EventBus eventBus = new EventBus();
	private String description = "";
	private boolean active;
	double zoomX = 1;
	double zoomY = 1;
	SelectedItem selection;
	boolean hovered;
	final WindowRegistry registry = WindowRegistry.getInstance();

	public CaptureSource(GraphicsDevice device) {
		this.device = device;
	}

	public CaptureSource() {
		this(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice());
	}

	public String getName() {
		return device.getIDstring();
	}

	public ScreenComponent getCaptureComponent() {
		return component;
	}

	public BufferedImage capture() throws AWTException {
		if (paused && lastFrame != null)
			return lastFrame;
		return lastFrame = new Robot(device).createScreenCapture(device.getDefaultConfiguration().getBounds());
	}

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

	public ZoomPanel getZoomPanel() {
		return zoomPanel;
	}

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

	public AppContext2 getModel() {
		return AppContext2.getCurrent();
	}

	public CaptureSource getView() {
		return this;
	}

	public SelectedItem getSelection() {
		return selection;
	}

	public void reset() {
		zoomX = 1;
		zoomY = 1;
		repaint();
	}

	public void setZoom(int xPercent, int yPercent) {
		zoomX = xPercent / 100.0;
		zoomY = yPercent / 100.0;
		repaint();
	}

	public void refresh(boolean layout) {
		if (layout) {
			revalidate();
		}
		repaint();
	}

	public void execute(Command command) {
		if (command == Command.DEFAULT) {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	private boolean paused;
	private BufferedImage lastFrame;

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public Info getInfo() {
		return new Info(getName(), description, active, paused);
	}

	public record Info(String name, String description, boolean active, boolean paused) {
		public String getSummary() {
			return name + " " + description + (active ? " active" : "") + (paused ? " paused" : "");
		}
	}
}

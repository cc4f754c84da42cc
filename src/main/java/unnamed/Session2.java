package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * The running application's session: the one current instance, with the windows and
 * listeners registered with it. The last session created is the current one.
 */
public class Session2 {

	private static Session2 current;

	private final List<Object> registered = new ArrayList<>();
	private boolean inputFocused;

	public Session2() {
		current = this;
	}

	public static Session2 current() {
		return current;
	}

	/** Registers a window or listener with the session. */
	public void register(Object o) {
		if (o != null && !registered.contains(o)) {
			registered.add(o);
		}
	}

	public void unregister(Object o) {
		registered.remove(o);
	}

	/** Repaints every registered window. */
	public void refresh() {
		for (Object o : new ArrayList<>(registered)) {
			if (o instanceof Component c) {
				c.repaint();
			}
		}
	}

	/** Repaints every registered window after a change of {@code source}. */
	public void refresh(Object source) {
		refresh();
	}

	/** Escape in an input field: the windows are shown afresh. */
	public void handleEscape() {
		refresh();
	}

	/** @return the first frame registered with the session, or null */
	public JFrame getFrame() {
		for (Object o : registered) {
			if (o instanceof JFrame frame) {
				return frame;
			}
		}
		return null;
	}

	/** @return the first main window registered with the session, or null */
	public ComponentFrame getMainFrame() {
		for (Object o : registered) {
			if (o instanceof ComponentFrame frame) {
				return frame;
			}
		}
		return null;
	}

	public Component getComponent() {
		return getFrame();
	}

	/** An input field took the focus: typed keys belong to it. */
	public void onFocusGained() {
		inputFocused = true;
	}

	public void onFocusLost() {
		inputFocused = false;
	}

	public boolean isInputFocused() {
		return inputFocused;
	}

	/** The session's settings (widths, colours, modes of the scene). */
	private final PropertyMap properties = new PropertyMap();
	private boolean wireframeMode;
	private Object owner;

	public static Session2 getCurrent() {
		return current;
	}

	public static Session2 getInstance() {
		return current;
	}

	/** Tells every registered {@link DataListener} that the data changed. */
	public void update() {
		ChangeEvent3 event = new ChangeEvent3(this);
		for (Object o : new ArrayList<>(registered)) {
			if (o instanceof DataListener listener) {
				listener.onDataChanged(event);
			}
		}
	}

	public PropertyMap getProperties() {
		return properties;
	}

	/** Whether the scene draws polygons as outlines. */
	public boolean isWireframeMode() {
		return wireframeMode;
	}

	/** The owner that new entities of the session get. */
	public Object getOwner() {
		return owner;
	}
}

package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class WindowRegistry {

	private static final WindowRegistry instance = new WindowRegistry();
	private static final Map<String, Component> components = new LinkedHashMap<>();

	private final Set<Window> windows = new CopyOnWriteArraySet<>();

	private WindowRegistry() {
	}

	public static WindowRegistry getInstance() {
		return instance;
	}

	public void track(Window window) {
		windows.add(window);
	}

	public void untrack(Window window) {
		windows.remove(window);
	}

	public static void register(String name, Component component) {
		components.put(name, component);
	}

	public static Component find(String name) {
		return components.get(name);
	}

	public static Frame getMainFrame() {
		for (Window window : instance.windows)
			if (window instanceof Frame frame)
				return frame;
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing())
				return frame;
		return null;
	}
}

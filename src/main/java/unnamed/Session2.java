package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Consumer;
import java.util.Set;
import java.util.function.Function;

import javax.swing.JFrame;

/**
 * The running application's session: the one current instance, with the windows and
 * listeners registered with it. The last session created is the current one.
 */
public class Session2 {

	private static Session2 current;

	private static final List<Consumer<Session2>> PREFERENCE_LISTENERS = new ArrayList<>();
	/** The data types the session accepts; null accepts every type. */
	public static Set<Object> allowedTypes;

	private final List<Object> registered = new ArrayList<>();
	private float pointSize = 1F;
	private boolean inputFocused;

	public Session2() {
		current = this;
		for (Consumer<Session2> listener : new ArrayList<>(PREFERENCE_LISTENERS))
			listener.accept(this);
	}

	/** @return the current session, or null when none was created */
	public static Session2 getInstance() {
		return current;
	}

	public static Session2 current() {
		return current;
	}

	public static Session2 getCurrent() {
		return current;
	}

	public static Session2 getSession() {
		return current;
	}

	/** Whether the session may take large (UHD) images: only with a full edition's licence. */
	public boolean supportsLargeImages() {
		return EditionGuard.isFull();
	}

	/** Applies {@code f} to the current session, or gives {@code fallback} when there is none. */
	public static <T> T withDefault(Function<Session2, T> f, T fallback) {
		return current == null ? fallback : f.apply(current);
	}

	public static <T> T mapCurrent(Function<Session2, T> f, T fallback) {
		return withDefault(f, fallback);
	}

	/** Registers a window or listener with the session; an input field is highlighted while it has the focus. */
	public void register(Object o) {
		if (o != null && !registered.contains(o)) {
			registered.add(o);
			if (o instanceof javax.swing.JTextField field)
				field.addFocusListener(new HighlightFocusListener(field, this));
		}
	}

	/** Opens a scan project in this session: the session holds it until it is closed. */
	public void openProject(ScanProject project) {
		register(project);
	}

	public void unregister(Object o) {
		registered.remove(o);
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

	/** The images of the program's resources, by folder and name. */
	public static final class Images {
		/** The image folder/name of the class path, or null when there is none. */
		public java.awt.image.BufferedImage getImage(Object folder, String name) {
			return IconLoader.loadImage(folder + "/" + name);
		}
	}

	private final Images resources = new Images();

	public Images getResources() {
		return resources;
	}

	/** Registers a layer shown over the session's views. */
	public void addLayer(Layer layer) {
		register(layer);
	}

	/** Registers a canvas of the session's project. */
	public void addCanvas(ProjectCaptureSource canvas) {
		register(canvas);
	}

	/** Tells every registered {@link ChangeListener2} of the event. */
	public void fireEvent(EventType2 type, Object data) {
		ChangeEvent2 event = new ChangeEvent2(type, data, data instanceof ClickEvent e ? e : null);
		for (Object o : new ArrayList<>(registered)) {
			if (o instanceof ChangeListener2 listener) {
				listener.onChange(event);
			}
		}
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

	private final ProgressPanel progressPanel = new ProgressPanel();

	/** The panel that shows the progress of the session's tasks. */
	public ProgressPanel getProgressPanel() {
		return progressPanel;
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

	public JFrame getMainWindow() {
		return getFrame();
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

	/** Takes a request: its values go into the session's settings. */
	public void handle(PropertyMap request) {
		properties.putAll(request);
	}

	/** @return the first registered object of the type, or null */
	/** The capture sources registered with the session, in order. */
	public List<CaptureSource> getCaptureSources() {
		List<CaptureSource> sources = new ArrayList<>();
		for (Object o : registered) {
			if (o instanceof CaptureSource source) {
				sources.add(source);
			}
		}
		return sources;
	}

	protected <T> T findRegistered(Class<T> type) {
		for (Object o : registered) {
			if (type.isInstance(o)) {
				return type.cast(o);
			}
		}
		return null;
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

	private Event3 remembered;

	/** Remembers the event as the one the session works on: the target of the next events. */
	public void remember(Event3 event) {
		remembered = event;
	}

	/** @return the element the session works on (the event remembered last), or null */
	public Object getTarget() {
		return remembered;
	}

	/** Handles a marker event on the target: the registered listeners are told that data changed. */
	public void handle(ClickEvent event, Object target, Object options) {
		if (event != null && target != null)
			update();
	}

	/** Handles an instance event on the target: the registered listeners are told that data changed. */
	public void handle(Instance event, Object target) {
		if (event != null && target != null)
			update();
	}

	/** The preferred size of drawn points, in pixels. */
	public float getPointSize() {
		return pointSize;
	}

	/**
	 * Registers a listener of the preferences under its caption: it is told the current session's
	 * preferences now (when there is a session) and whenever a session is created.
	 */
	public static void register(Consumer<Session2> listener, Caption caption) {
		PREFERENCE_LISTENERS.add(listener);
		if (current != null)
			listener.accept(current);
	}

	/** Posts a notification of the session: its subject, its message and the text it refers to (logged). */
	public void post(Translator subject, Translator message, String target) {
		Log.logger.info(subject + ": " + message + "\n" + target);
	}

	/** The boards selected in the session's views. */
	private final Set<Board> selection = new LinkedHashSet<>();
	private String status;

	/** Adds a view or listener to the session: {@link Layer}s are told of the changes of boards. */
	public void add(Object listener) {
		register(listener);
	}

	/** Tells every {@link Layer} added to the session of a board's change. */
	void fireChange(Resources3 event) {
		for (Object o : new ArrayList<>(registered)) {
			if (o instanceof Layer layer) {
				layer.onChange(event);
			}
		}
	}

	/** The boards selected in the session's views; the views share this set. */
	public Set<Board> getSelection() {
		return selection;
	}

	/** The registry of the application's windows: the current session, with which windows register. */
	public static Session2 getWindowRegistry() {
		return current;
	}

	/** Shows a status text: the session keeps it (with the progress in percent) and logs it at the level. */
	public void showStatus(Translator text, int percent, org.apache.logging.log4j.Level level) {
		status = percent > 0 ? text + " " + percent + "%" : String.valueOf(text);
		Log.logger.log(level, status);
	}
	private SubscriptionTable subscriptionTable;
	private WatchedFileValidator syncTask;
	private final Console2 console = new Console2();
	private final EntryCache cache = new EntryCache();

	/** The table of the session's watched files, made on first use. */
	public SubscriptionTable getSubscriptionTable() {
		if (subscriptionTable == null)
			subscriptionTable = new SubscriptionTable(this, ActivationContext.getDefault());
		return subscriptionTable;
	}

	/** The task that turns the watched folder's file events into entries, made on first use. */
	public WatchedFileValidator getSyncTask() {
		if (syncTask == null) {
			try {
				syncTask = new WatchedFileValidator(this);
			} catch (java.io.IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
		}
		return syncTask;
	}

	/** The session's notifications (its console). */
	public Notifier getNotifier() {
		return console;
	}

	public Console2 getConsole() {
		return console;
	}

	private final StandaloneWidgets widgets = new StandaloneWidgets();

	/** The factory of the application's message widgets; the session's own when no application runs. */
	public WidgetBase getWidget() {
		return App.getInstance() == null ? widgets : App.getInstance().getWidgetFactory();
	}

	/** The message widgets of a session without an application: standalone cards, the wrapped ones kept in order. */
	static class StandaloneWidgets extends WidgetBase {
		final List<MessagePanel> shown = new ArrayList<>();

		private static MessagePanel card(Object... description) {
			StringBuilder text = new StringBuilder();
			for (Object o : description)
				text.append(text.length() == 0 ? "" : " ").append(o);
			return new BasicWidget(false, text.toString());
		}

		@Override
		public MessagePanel createNode(Runner trail, Object... points) {
			return card(points);
		}

		@Override
		public MessagePanel wrap(MessagePanel card) {
			if (!shown.contains(card))
				shown.add(card);
			return card;
		}

		@Override
		public MessagePanel createElement(Object... description) {
			return card(description);
		}

		@Override
		public MessagePanel createElementWith(Object... description) {
			MessagePanel card = wrap(card(description));
			card.display();
			return card;
		}

		@Override
		public MessagePanel createChild(MessagePanel parent, Object... description) {
			return card(description);
		}

		@Override
		public MessagePanel appendChild(MessagePanel parent, MessagePanel child) {
			return child;
		}

		@Override
		public void detach(MessagePanel child) {
			shown.remove(child);
		}

		@Override
		public void remove(MessagePanel card) {
			shown.remove(card);
		}

		@Override
		public java.awt.Dimension getPreferredSize() {
			return new java.awt.Dimension();
		}

		@Override
		public void update() {
			shown.forEach(MessagePanel::refresh);
		}

		@Override
		public void setEnabled(MessagePanel card, boolean enabled) {
		}

		@Override
		public MessagePanel createWidget(Binding kind, CacheEntry entry) {
			return card(entry.getTitle(), kind.getValue() == null ? entry.getState() : kind.getValue());
		}

		@Override
		public MessagePanel createButton(String title, String message, String icon, java.awt.event.ActionListener click) {
			return card(title, message);
		}

		@Override
		public java.awt.event.ActionListener createListener(MessagePanel card) {
			return e -> remove(card);
		}
	}

	/** Shows the table of watched files over the session's window. */
	public void showSubscriptionDialog() {
		javax.swing.JOptionPane.showMessageDialog(getFrame(), new javax.swing.JScrollPane(getSubscriptionTable().table));
	}

	/** Brings the session's data up to date before a change: its listeners are told. */
	public void prepare() {
		update();
	}

	/** Brings the session's window to the front. */
	public void activate() {
		if (getFrame() != null)
			getFrame().toFront();
	}

	/** The entries of the watched files that the user picks. */
	public EntryCache getCache() {
		return cache;
	}

	/** The watched file's entry that is picked, and the opening of its imported group. */
	public static class EntryCache {
		private CacheEntry selected;

		public CacheEntry getSelected() {
			return selected;
		}

		public void select(CacheEntry entry) {
			selected = entry;
		}

		/** Selects the entry's imported group in the session (nothing when it was not imported). */
		public void open(CacheEntry entry) {
			Instance group = entry.getInstance(false);
			if (group != null && Session3.current() != null)
				Session3.current().select(group);
		}
	}

	private boolean keep;
	private boolean remove;

	/** Whether the session keeps its files when it ends. */
	public void setKeep(boolean keep) {
		this.keep = keep;
	}

	/** Whether the session removes its files when it ends. */
	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	/** Readies the session for a modal dialog: the focused field gives up its edit first. */
	public void prepareDialog() {
		java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
	}

	/** Whether the program runs in developer mode: the feature flag DebugMode. */
	public Boolean readDeveloperFlag() {
		return FeatureFlag.DebugMode.isEnabled();
	}

	/** The active capture source registered with the session, else null. */
	public CaptureSource getActiveSource() {
		for (Object o : registered)
			if (o instanceof CaptureSource source && source.isActive())
				return source;
		return null;
	}

	/** The dockable panels registered with the session. */
	public DockManager getDockManager() {
		return () -> registered.stream().filter(DockablePanel.class::isInstance).toArray(DockablePanel[]::new);
	}

	/** A filter that passes each result key once, for one search. */
	public java.util.function.Predicate<ObjectResult> getDuplicateFilter() {
		java.util.Set<String> seen = new java.util.HashSet<>();
		return result -> seen.add(result.getKey());
	}

	private TransformController transformController;

	/** The controller of the session's move and turn steps, made on first use. */
	public TransformController getController() {
		if (transformController == null)
			transformController = new TransformController();
		return transformController;
	}
}

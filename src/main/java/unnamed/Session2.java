package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Consumer;
import java.util.Set;
import java.util.function.Function;

import javax.swing.JFrame;

public class Session2 {

	private static Session2 current;

	private static final List<Consumer<Session2>> PREFERENCE_LISTENERS = new ArrayList<>();
	public static Set<Object> allowedTypes;

	private final List<Object> registered = new ArrayList<>();
	private float pointSize = 1F;
	private boolean inputFocused;

	public Session2() {
		current = this;
		for (Consumer<Session2> listener : new ArrayList<>(PREFERENCE_LISTENERS))
			listener.accept(this);
	}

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

	public boolean supportsLargeImages() {
		return EditionGuard.isFull();
	}

	public static <T> T withDefault(Function<Session2, T> f, T fallback) {
		return current == null ? fallback : f.apply(current);
	}

	public static <T> T mapCurrent(Function<Session2, T> f, T fallback) {
		return withDefault(f, fallback);
	}

	public void register(Object o) {
		if (o != null && !registered.contains(o)) {
			registered.add(o);
			if (o instanceof javax.swing.JTextField field)
				field.addFocusListener(new HighlightFocusListener(field, this));
		}
	}

	public void openProject(ScanProject project) {
		register(project);
	}

	public void unregister(Object o) {
		registered.remove(o);
	}

	public void update() {
		ChangeEvent3 event = new ChangeEvent3(this);
		for (Object o : new ArrayList<>(registered)) {
			if (o instanceof DataListener listener) {
				listener.onDataChanged(event);
			}
		}
	}

	public static final class Images {
		public java.awt.image.BufferedImage getImage(Object folder, String name) {
			return IconLoader.loadImage(folder + "/" + name);
		}
	}

	private final Images resources = new Images();

	public Images getResources() {
		return resources;
	}

	public void addLayer(Layer layer) {
		register(layer);
	}

	public void addCanvas(ProjectCaptureSource canvas) {
		register(canvas);
	}

	public void fireEvent(EventType2 type, Object data) {
		ChangeEvent2 event = new ChangeEvent2(type, data, data instanceof ClickEvent e ? e : null);
		for (Object o : new ArrayList<>(registered)) {
			if (o instanceof ChangeListener2 listener) {
				listener.onChange(event);
			}
		}
	}

	public void refresh() {
		for (Object o : new ArrayList<>(registered)) {
			if (o instanceof Component c) {
				c.repaint();
			}
		}
	}

	public void refresh(Object source) {
		refresh();
	}

	private final ProgressPanel progressPanel = new ProgressPanel();

	public ProgressPanel getProgressPanel() {
		return progressPanel;
	}

	public void handleEscape() {
		refresh();
	}

	public JFrame getFrame() {
		for (Object o : registered) {
			if (o instanceof JFrame frame) {
				return frame;
			}
		}
		return null;
	}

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

	public void onFocusGained() {
		inputFocused = true;
	}

	public void onFocusLost() {
		inputFocused = false;
	}

	private final PropertyMap properties = new PropertyMap();
	private boolean wireframeMode;
	private Object owner;

	public void handle(PropertyMap request) {
		properties.putAll(request);
	}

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

	public boolean isWireframeMode() {
		return wireframeMode;
	}

	public Object getOwner() {
		return owner;
	}

	private Event3 remembered;

	public void remember(Event3 event) {
		remembered = event;
	}

	public Object getTarget() {
		return remembered;
	}

	public void handle(ClickEvent event, Object target, Object options) {
		if (event != null && target != null)
			update();
	}

	public void handle(Instance event, Object target) {
		if (event != null && target != null)
			update();
	}

	public float getPointSize() {
		return pointSize;
	}

	public static void register(Consumer<Session2> listener, Caption caption) {
		PREFERENCE_LISTENERS.add(listener);
		if (current != null)
			listener.accept(current);
	}

	public void post(Translator subject, Translator message, String target) {
		Log.logger.info(subject + ": " + message + "\n" + target);
	}

	private final Set<Board> selection = new LinkedHashSet<>();
	private String status;

	public void add(Object listener) {
		register(listener);
	}

	void fireChange(Resources3 event) {
		for (Object o : new ArrayList<>(registered)) {
			if (o instanceof Layer layer) {
				layer.onChange(event);
			}
		}
	}

	public Set<Board> getSelection() {
		return selection;
	}

	public static Session2 getWindowRegistry() {
		return current;
	}

	public void showStatus(Translator text, int percent, org.apache.logging.log4j.Level level) {
		status = percent > 0 ? text + " " + percent + "%" : String.valueOf(text);
		Log.logger.log(level, status);
	}
	private SubscriptionTable subscriptionTable;
	private WatchedFileValidator syncTask;
	private final Console2 console = new Console2();
	private final EntryCache cache = new EntryCache();

	public SubscriptionTable getSubscriptionTable() {
		if (subscriptionTable == null)
			subscriptionTable = new SubscriptionTable(this, ActivationContext.getDefault());
		return subscriptionTable;
	}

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

	public Notifier getNotifier() {
		return console;
	}

	public Console2 getConsole() {
		return console;
	}

	private final StandaloneWidgets widgets = new StandaloneWidgets();

	public WidgetBase getWidget() {
		return App.getInstance() == null ? widgets : App.getInstance().getWidgetFactory();
	}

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

	public void showSubscriptionDialog() {
		javax.swing.JOptionPane.showMessageDialog(getFrame(), new javax.swing.JScrollPane(getSubscriptionTable().table));
	}

	public void prepare() {
		update();
	}

	public void activate() {
		if (getFrame() != null)
			getFrame().toFront();
	}

	public EntryCache getCache() {
		return cache;
	}

	public static class EntryCache {
		private CacheEntry selected;

		public CacheEntry getSelected() {
			return selected;
		}

		public void select(CacheEntry entry) {
			selected = entry;
		}

		public void open(CacheEntry entry) {
			Instance group = entry.getInstance(false);
			if (group != null && Session3.current() != null)
				Session3.current().select(group);
		}
	}

	private boolean keep;
	private boolean remove;

	public void setKeep(boolean keep) {
		this.keep = keep;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

	public void prepareDialog() {
		java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
	}

	private final PropertyMap iconNames = new PropertyMap();

	public PropertyMap getIconNames() {
		return iconNames;
	}

	public Model3D getModel() {
		return findRegistered(Model3D.class);
	}

	public boolean has3dView() {
		return getModel() != null && getModel().isReady();
	}

	public void apply(Event3 element, Object options, boolean quiet, boolean keepBackup) {
		remember(element);
		if (!quiet)
			update();
	}

	public void attach(Instance instance, Model3D model) {
		model.setCredentials(instance.getCredentials());
		remember(instance);
	}

	public void select(Board board) {
		apply(board, null, false, false);
	}

	public void apply(Board board, Object options, boolean quiet, boolean keepBackup) {
		selection.clear();
		selection.add(board);
		if (!quiet)
			update();
	}

	public void locateIn3d(Board board, Model3D model, Object point) {
		model.getCamera().focusOn(board, point, false, null);
	}

	public Model3D getActiveModel() {
		return getModel();
	}

	public boolean is3dViewActive() {
		return has3dView();
	}

	public Model3D getDisplay() {
		return getModel();
	}

	public ViewPanel getActivePanel() {
		return findRegistered(ViewPanel.class);
	}

	public Component getFocusedComponent() {
		return java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
	}

	public void locate(Event3 element, geometry2.MutablePoint3d point, boolean quiet, boolean keepBackup) {
		remember(element);
		if (getModel() != null)
			locateIn3d(element, getModel(), point);
		if (!quiet)
			update();
	}

	public void locateAll(List<Event3> elements, geometry2.Matrix4 placement) {
		remember(elements.get(0));
		if (getModel() != null)
			getModel().getCamera().setCenter(Config.transform(middle(elements), placement), null);
		update();
	}

	public void locateAllIn3d(Model3D model, List<Event3> elements) {
		model.getCamera().setCenter(middle(elements), null);
	}

	public void locateElementIn3d(Event3 element, Model3D model, geometry2.MutablePoint3d point) {
		locateIn3d(element, model, point);
	}

	public void locateIn3d(Event3 element, Model3D model, geometry2.MutablePoint3d point) {
		model.getCamera().setCenter(point != null ? point : element.getPosition(), null);
	}

	private static geometry2.MutablePoint3d middle(List<Event3> elements) {
		Bounds bounds = new Bounds();
		for (Event3 e : elements)
			bounds.include(e.getPosition());
		return bounds.getCenter();
	}

	public Boolean readDeveloperFlag() {
		return FeatureFlag.DebugMode.isEnabled();
	}

	public CaptureSource getActiveSource() {
		for (Object o : registered)
			if (o instanceof CaptureSource source && source.isActive())
				return source;
		return null;
	}

	public DockManager getDockManager() {
		return () -> registered.stream().filter(DockablePanel.class::isInstance).toArray(DockablePanel[]::new);
	}

	public java.util.function.Predicate<ObjectResult> getDuplicateFilter() {
		java.util.Set<String> seen = new java.util.HashSet<>();
		return result -> seen.add(result.getKey());
	}

	private TransformController transformController;

	public TransformController getController() {
		if (transformController == null)
			transformController = new TransformController();
		return transformController;
	}
}

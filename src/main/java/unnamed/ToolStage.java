package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JToolBar;

public abstract class ToolStage extends AbstractAction {

	private static final long serialVersionUID = 1L;

	protected final List<Component2> items = new ArrayList<>();
	protected int currentIndex;

	private List<Descriptor> descriptors = new ArrayList<>();
	private Function<Object, Step> callback;
	private boolean running;

	protected ToolStage() {
		super();
		putValue(NAME, getTitle());
	}

	protected ToolStage(List<Entry> nodes, int id) {
		this();
		nodes.add(new ActionItem(new Translator(getTitle()), String.valueOf(getFieldName()), () -> actionPerformed(null)));
	}

	protected ToolStage(JToolBar toolbar, int id) {
		this();
		toolbar.add(this);
	}

	protected ToolStage(int id, List<ButtonFactory> factories) {
		this();
		factories.add(new ButtonFactory(new Translator(getTitle()), getFieldName(), (String) null, 0,
				EnableState.ENABLED, false, JButton.class));
	}

	public abstract String getTitle();

	public abstract Translator getFieldName();

	public abstract List<Descriptor> createDescriptors();

	public abstract Object compute();

	protected boolean supportsMultiple() {
		return false;
	}

	protected boolean acceptItem(Component2 item) {
		return item != null;
	}

	protected boolean addItem(Placement item) {
		insert(item);
		return true;
	}

	protected boolean collectItem(Placement item) {
		return false;
	}

	protected void insert(Component2 item) {
		if (!acceptItem(item)) {
			return;
		}
		items.add(item);
		currentIndex = items.size();
		if (!supportsMultiple() && currentIndex >= descriptors.size()) {
			complete();
		}
	}

	public boolean validate(Object item) {
		if (!running || item == null || descriptors.isEmpty()) {
			return false;
		}
		if (currentIndex >= descriptors.size() && !supportsMultiple()) {
			return false;
		}
		return descriptors.get(Math.min(currentIndex, descriptors.size() - 1)).accepts(item);
	}

	public void start(Object item, Function<Object, Step> callback) {
		items.clear();
		currentIndex = 0;
		descriptors = createDescriptors();
		this.callback = callback;
		running = true;
		if (item != null && validate(item)) {
			if (item instanceof Placement placement) {
				if (!collectItem(placement)) {
					addItem(placement);
				}
			} else {
				insert((Component2) item);
			}
		}
	}

	protected void finish() {
		running = false;
		items.clear();
		currentIndex = 0;
	}

	private void complete() {
		Object result = compute();
		if (callback != null) {
			callback.apply(result);
		}
		finish();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (running) {
			complete();
		} else {
			start(null, callback);
		}
	}
}

package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * A tool that runs in one stage: it asks for picks in the order of its descriptors (each pick of
 * the descriptor's type), keeps them in {@link #items}, then computes its result and hands it to
 * the callback. As an action it starts the stage, and, once started, finishes it with the picks
 * taken. A stage that supports multiple picks repeats its last descriptor.
 */
public abstract class ToolStage extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/** The picks taken so far. */
	protected final List<Component2> items = new ArrayList<>();
	/** The number of the pick asked for next (the number of picks taken). */
	protected int currentIndex;

	private List<Descriptor> descriptors = new ArrayList<>();
	private Function<Object, Step> callback;
	private boolean running;

	protected ToolStage() {
		super();
		putValue(NAME, getTitle());
	}

	/** A stage whose menu entry goes into the entries. */
	protected ToolStage(List<Entry> nodes, int id) {
		this();
		nodes.add(new ActionItem(new Translator(getTitle()), String.valueOf(getFieldName()), () -> actionPerformed(null)));
	}

	/** A stage whose button goes into the tool bar. */
	protected ToolStage(JToolBar toolbar, int id) {
		this();
		toolbar.add(this);
	}

	/** A stage whose button is described among the factories. */
	protected ToolStage(int id, List<ButtonFactory> factories) {
		this();
		factories.add(new ButtonFactory(new Translator(getTitle()), getFieldName(), (String) null, 0,
				EnableState.ENABLED, false, JButton.class));
	}

	/** The title of the stage (its button's text). */
	public abstract String getTitle();

	/** The name of what the stage makes. */
	public abstract Translator getFieldName();

	/** The picks the stage asks for, in order. */
	public abstract List<Descriptor> createDescriptors();

	/** The result of the stage from its picks. */
	public abstract Object compute();

	/** Whether the stage takes more picks than its descriptors (repeating the last one). */
	protected boolean supportsMultiple() {
		return false;
	}

	/** Whether the pick is taken into the items. */
	protected boolean acceptItem(Component2 item) {
		return item != null;
	}

	/** Takes a picked point into the items; true when it was handled. */
	protected boolean addItem(Placement item) {
		insert(item);
		return true;
	}

	/** Takes a picked point into the stage's own collection instead; true when it was taken. */
	protected boolean collectItem(Placement item) {
		return false;
	}

	/** Adds the pick to the items when accepted; a stage of a fixed number of picks completes with its last one. */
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

	/** Whether the item can be the next pick: the stage runs and the item has the type asked for. */
	public boolean validate(Object item) {
		if (!running || item == null || descriptors.isEmpty()) {
			return false;
		}
		if (currentIndex >= descriptors.size() && !supportsMultiple()) {
			return false;
		}
		return descriptors.get(Math.min(currentIndex, descriptors.size() - 1)).accepts(item);
	}

	/** Starts the stage with no picks, then takes the item (when not null) as the first one. */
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

	/** Ends the stage: no picks are kept. */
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

	/** Starts the stage; when it runs, completes it with the picks taken. */
	@Override
	public void actionPerformed(ActionEvent event) {
		if (running) {
			complete();
		} else {
			start(null, callback);
		}
	}
}

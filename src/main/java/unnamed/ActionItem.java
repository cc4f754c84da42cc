package unnamed;

/**
 * A menu entry that runs an action: its label, a hint (tooltip), whether it is marked as the
 * selected (current) choice, whether it is enabled, and the action (none: the entry shows only).
 */
public class ActionItem implements MenuAction, ToggleItem {
	private final Translator label;
	private final String hint;
	private final Runnable action;
	private boolean selected;
	private boolean enabled = true;

	public ActionItem(Translator label, boolean selected, String hint, Runnable action) {
		this.label = label;
		this.selected = selected;
		this.hint = hint;
		this.action = action;
	}

	public ActionItem(Translator label, String hint, Runnable action) {
		this(label, false, hint, action);
	}

	public ActionItem(String label, String hint, Runnable action) {
		this(new Translator(label), false, hint, action);
	}

	public Translator getLabel() {
		return label;
	}

	public String getHint() {
		return hint;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean run() {
		if (action == null || !enabled)
			return false;
		action.run();
		return true;
	}
}

package unnamed;

public class ActionItem extends OptionItem implements MenuAction, ToggleItem {
	private final Translator label;
	private final String hint;
	private final Runnable action;
	private boolean selected;
	private boolean enabled = true;
	private final ButtonFactory buttons;

	public ActionItem(Translator label, boolean selected, String hint, Runnable action) {
		super(label, null, null, null);
		this.buttons = null;
		this.label = label;
		this.selected = selected;
		this.hint = hint;
		this.action = action;
	}

	public ActionItem(Translator label, Object key, Element2 element, ButtonFactory buttons, LayoutBuilder layout) {
		super(label, key, element, layout);
		this.label = label;
		this.hint = null;
		this.action = null;
		this.buttons = buttons;
	}

	@Override
	protected void addControls(javax.swing.JPanel panel, String constraints) {
		if (buttons != null) {
			panel.add(buttons.createComponent(), constraints);
		}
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

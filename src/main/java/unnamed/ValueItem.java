package unnamed;

import javax.swing.JPanel;

public class ValueItem extends OptionItem {

	private final ValueField field;
	private final ButtonFactory buttons;

	public ValueItem(Translator label, Object key, ItemAction action, Element2 element, LayoutBuilder layout,
			ValueField field, ButtonFactory buttons) {
		super(label, key, element, layout);
		this.field = field;
		this.buttons = buttons;
	}

	public ValueItem(Translator label, Object key, Element2 element, ValueField field, LayoutBuilder layout) {
		this(label, key, null, element, layout, field, null);
	}

	@Override
	protected void addControls(JPanel panel, String constraints) {
		String grow = field.isGrow() ? "growx" : "";
		panel.add(field.createComponent(value()), constraints.isEmpty() ? grow : grow.isEmpty() ? constraints : constraints + ", " + grow);
		if (buttons != null) {
			panel.add(buttons.createComponent(), constraints);
		}
	}
}

package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class ValueField {

	public static final ActionListener DEFAULT_ACTION = e -> ((Component) e.getSource()).transferFocus();

	private final Translator text;
	private final Translator tooltip;
	private final EnableState state;
	private final Class<? extends JTextComponent> type;
	private final int columns;
	private final boolean grow;

	public ValueField(Translator text, Translator tooltip, EnableState state, Class<? extends JTextComponent> type,
			Integer columns, Boolean grow) {
		this.text = text;
		this.tooltip = tooltip;
		this.state = state;
		this.type = type;
		this.columns = columns;
		this.grow = grow;
	}

	public ValueField(Translator text, Translator tooltip, EnableState state, Class<? extends JTextComponent> type) {
		this(text, tooltip, state, type, 0, false);
	}

	public boolean isGrow() {
		return grow;
	}

	public JTextComponent createComponent(Object value) {
		JTextComponent field;
		try {
			field = type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		field.setText(value == null ? OptionItem.text(text) : String.valueOf(value));
		String tip = OptionItem.text(tooltip);
		field.setToolTipText(tip.isEmpty() ? null : tip);
		if (field instanceof JTextField textField && columns > 0) {
			textField.setColumns(columns);
		}
		field.setEditable(state == EnableState.ENABLED);
		field.setVisible(state != EnableState.HIDDEN);
		return field;
	}
}

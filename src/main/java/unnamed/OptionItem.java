package unnamed;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class OptionItem implements PanelItem {

	private final Translator label;
	private final Object key;
	private final Element2 element;
	private final LayoutBuilder layout;

	public OptionItem(Translator label, Object key, Element2 element, LayoutBuilder layout) {
		this.label = label;
		this.key = key;
		this.element = element;
		this.layout = layout;
	}

	public Translator getLabel() {
		return label;
	}

	protected Object value() {
		return key instanceof PropertyKind kind && element != null ? element.getProperty(kind) : null;
	}

	@Override
	public JComponent createComponent() {
		JPanel panel = new JPanel(layout == null ? new MigLayout("insets 0") : layout.build());
		if (key == Element2.NO_KEY) {
			return panel;
		}
		String constraints = layout == null ? "" : layout.getComponentConstraints();
		panel.add(new JLabel(text(label)), constraints);
		addControls(panel, constraints);
		return panel;
	}

	protected void addControls(JPanel panel, String constraints) {
		Object value = value();
		if (value != null) {
			panel.add(new JLabel(String.valueOf(value)), constraints);
		}
	}

	@Override
	public void appendDescription(List<String> lines, int depth) {
		if (key == Element2.NO_KEY) {
			return;
		}
		Object value = value();
		String name = key instanceof Enum<?> e ? e.name() : key instanceof PropertyKind kind ? kind.name() : String.valueOf(key);
		lines.add("  ".repeat(depth) + text(label) + " (" + name + ")" + (value == null ? "" : ": " + value));
	}

	static String text(Translator translator) {
		return translator == null ? "" : translator.toString();
	}
}

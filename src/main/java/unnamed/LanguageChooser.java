package unnamed;

import java.awt.Component;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A combo box of the languages that the Java runtime knows, each shown by its own name and
 * chosen by its ISO code.
 */
public class LanguageChooser extends JComboBox<String> {
	private static final long serialVersionUID = 1L;

	public LanguageChooser() {
		super(Arrays.stream(Locale.getAvailableLocales()).map(Locale::getLanguage).filter(l -> !l.isEmpty())
				.distinct().sorted().toArray(String[]::new));
		setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
					boolean focused) {
				String name = value == null ? "" : Locale.forLanguageTag((String) value).getDisplayLanguage(Locale.forLanguageTag((String) value));
				return super.getListCellRendererComponent(list, name, index, selected, focused);
			}
		});
	}

	/** The ISO code of the language chosen. */
	public String getSelectedLanguage() {
		return (String) getSelectedItem();
	}

	/** Chooses the language by its ISO code; an unknown code changes nothing. */
	public void setSelectedLanguage(String code) {
		setSelectedItem(code);
	}

	public String getCode() {
		return getSelectedLanguage();
	}

	public void setCode(String code) {
		setSelectedLanguage(code);
	}
}

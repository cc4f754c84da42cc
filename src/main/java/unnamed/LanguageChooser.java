package unnamed;

import java.awt.Component;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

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

	public String getSelectedLanguage() {
		return (String) getSelectedItem();
	}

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

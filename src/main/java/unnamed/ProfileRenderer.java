package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ProfileRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
		return super.getListCellRendererComponent(list, value == null ? "" : Translator.translate(value.toString()), index,
				selected, focus);
	}
}

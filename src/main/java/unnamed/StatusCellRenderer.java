/*
 * Sets a status cell's text, tooltip and 16-pixel icon from the kind of value it receives.
 * EntryState and DocState supply all three themselves. A NamedItem is translated, and any other
 * value gets fixed strings plus its toString.
 */
package unnamed;

import pipeline.Nullable2;

import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.table.DefaultTableCellRenderer;

public class StatusCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public void setValue(final @Nullable2 Object value) {
		final Registry2[] filters = SubscriptionTable.getFilterCache();
		String txt = "";
		String tip = "";
		String icon = "";
		if (value instanceof EntryState) {
			final EntryState state = (EntryState) value;
			txt = state.getLabel();
			tip = state.getTooltip();
			icon = state.getIconName();
		} else if (value instanceof NamedItem) {
			final NamedItem item = (NamedItem) value;
			// The translation key is strings[0] followed by the lowercased name, so a name() of
			// READY looks up the prefix plus "ready".
			final Translator branch = new Translator(strings[0] + item.name().toLowerCase());
			txt = branch.toString();
			tip = branch.getDescription().toString();
			icon = strings[1];
		} else if (value instanceof DocState) {
			final DocState state = (DocState) value;
			txt = state.getLabel();
			tip = state.getTooltip();
			icon = state.getIconName();
		} else {
			txt = strings[2];
			tip = strings[3] + Objects.toString(value);
			icon = "";
		}
		// The border, text and icon are set on every call because the same renderer label is
		// reused for every cell.
		setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		setText(txt);
		setToolTipText(tip);
		this.setIcon(IconLoader.load("", icon, 16));
	}

	private final static String[] strings = new String[] { "", "", "", "" };
}

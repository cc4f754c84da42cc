package unnamed;

import java.util.List;

import javax.swing.JComponent;

/** An item of a property panel: it makes its component and describes itself as indented text lines. */
public interface PanelItem {

	JComponent createComponent();

	/** Adds the item's lines, indented by {@code depth} levels. */
	void appendDescription(List<String> lines, int depth);
}

package unnamed;

import java.util.List;

import javax.swing.JComponent;

public interface PanelItem {

	JComponent createComponent();

	void appendDescription(List<String> lines, int depth);
}

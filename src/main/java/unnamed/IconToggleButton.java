package unnamed;

import javax.swing.JToggleButton;

public class IconToggleButton extends JToggleButton {
	private static final long serialVersionUID = 1L;

	public IconToggleButton(String folder, String name, int size, String toolTip) {
		super(IconLoader.load(folder, name, size));
		setToolTipText(toolTip);
	}
}

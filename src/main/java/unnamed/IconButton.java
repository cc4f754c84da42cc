package unnamed;

import javax.swing.JButton;

public class IconButton extends JButton {
	private static final long serialVersionUID = 1L;

	public IconButton(String folder, String name, int size, String toolTip) {
		super(IconLoader.load(folder, name, size));
		setToolTipText(toolTip);
	}
}

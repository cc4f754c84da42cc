package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class ToolRadioButton extends JRadioButton {

	private static final long serialVersionUID = 1L;

	final ToolKind kind;

	public ToolRadioButton(String label, MapModel editor, ButtonGroup group, ToolKind kind) {
		super(label);
		this.kind = kind;
		setFocusable(false);
		addActionListener(e -> editor.selectTool(kind));
	}
}

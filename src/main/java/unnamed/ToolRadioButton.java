package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * A tool button of the {@link MapModel}: choosing it makes its kind the editor's tool. The group is
 * the one the editor puts it in.
 */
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

package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

public class CheckBoxListener implements ActionListener {

	private final SequenceEditor editor;
	private final JPanel parent;

	public CheckBoxListener(SequenceEditor editor, JPanel parent) {
		this.editor = editor;
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (((AbstractButton) e.getSource()).isSelected())
			parent.add(editor.positionPanel, "wrap");
		else
			parent.remove(editor.positionPanel);
		parent.revalidate();
		editor.pack();
	}
}

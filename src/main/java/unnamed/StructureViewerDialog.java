package unnamed;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class StructureViewerDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private final JTextArea text = new JTextArea(8, 40);

	public StructureViewerDialog(MainFrame4 parent, Step step) {
		super(parent);
		text.setEditable(false);
		if (step != null) {
			text.append(step + "\n");
			text.append(step.getPlan() + "\n");
			text.append(step.getDocument() + "\n");
		}
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
	}

	String getText() {
		return text.getText();
	}
}

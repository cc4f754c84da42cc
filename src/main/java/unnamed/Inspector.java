package unnamed;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

public class Inspector {

	public void inspectCollection(MainFrame4 frame, Contestant member) {
		StructureViewerDialog dialog = new StructureViewerDialog(frame, member);
		dialog.pack();
		dialog.setVisible(true);
	}

	public void inspectEntry(MainFrame4 frame, Division division) {
		JDialog dialog = new JDialog(frame, division.getName());
		Preview preview = new Preview(frame, division);
		preview.setPreferredSize(new Dimension(300, preview.computeHeight()));
		dialog.getContentPane().add(new JScrollPane(preview));
		dialog.pack();
		dialog.setVisible(true);
	}
}

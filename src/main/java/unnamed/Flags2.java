package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class Flags2 extends JDialog {

	private final JLabel label = new JLabel(" ");
	private final JProgressBar bar = new JProgressBar(0, 1000);

	public Flags2(Window owner, Dialog.ModalityType modality, String title, boolean labelShown, boolean barShown, String name) {
		super(owner, title, modality);
		setName(name);
		label.setVisible(labelShown);
		bar.setVisible(barShown);
		getContentPane().add(label, BorderLayout.NORTH);
		getContentPane().add(bar, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(owner);
	}

	public void setProgress(float fraction) {
		bar.setValue(Math.round(fraction * bar.getMaximum()));
	}

	public JLabel getLabel() {
		return label;
	}
}

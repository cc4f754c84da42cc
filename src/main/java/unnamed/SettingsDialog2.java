package unnamed;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class SettingsDialog2 extends JDialog {
	private static final long serialVersionUID = 1L;

	public static class Options {
		public boolean e57Option;
	}

	private final Options options = new Options();

	public SettingsDialog2(JFrame owner) {
		super(owner, true);
		setLayout(new FlowLayout());
		JCheckBox poseCheck = new JCheckBox("Apply scan poses");
		poseCheck.addActionListener(e -> options.e57Option = poseCheck.isSelected());
		add(poseCheck);
		JButton done = new JButton("OK");
		done.addActionListener(e -> setVisible(false));
		add(done);
		pack();
	}

	public Options getSettings() {
		return options;
	}
}

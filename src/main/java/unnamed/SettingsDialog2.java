package unnamed;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

/** The conversion settings of the scan windows: whether each scan's pose is applied to its points. */
public class SettingsDialog2 extends JDialog {
	private static final long serialVersionUID = 1L;

	/** The settings a conversion reads. */
	public static class Options {
		/** Convert points into the project's frame (each scan position's pose applied). */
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

package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

public class ProgressDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JLabel messageLabel = new JLabel();
	private final JProgressBar progressBar = new JProgressBar(0, 100);

	public ProgressDialog(Sizes tasks) {
		super((Frame) null, false);
		messageLabel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		progressBar.setStringPainted(true);
		add(messageLabel, BorderLayout.NORTH);
		add(progressBar, BorderLayout.CENTER);
	}

	public ProgressDialog(File file, Frame owner) {
		super(owner, file.getName(), true);
		JButton closeButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
		closeButton.addActionListener(e -> dispose());
		messageLabel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		progressBar.setStringPainted(true);
		add(messageLabel, BorderLayout.NORTH);
		add(progressBar, BorderLayout.CENTER);
		add(closeButton, BorderLayout.SOUTH);
		setMessage(file.getAbsolutePath() + " (" + file.length() + " B)");
		setProgress(file.isFile() ? 1f : 0f);
		pack();
		setLocationRelativeTo(owner);
	}

	public void setProgress(float fraction) {
		progressBar.setValue(Math.round(fraction * 100));
	}

	public void setMessage(String message) {
		messageLabel.setText(message);
	}

	public void start() {
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}
}

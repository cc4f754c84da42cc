package unnamed;

import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class StatsWindow extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JLabel pending = new JLabel();
	private final JLabel queued = new JLabel();
	private final JLabel evicted = new JLabel();
	private final JLabel memory = new JLabel();
	private final JLabel blocks = new JLabel();
	private final JLabel elapsed = new JLabel();

	public StatsWindow(ScanWindow owner) {
		super(owner);
		getContentPane().setLayout(new GridLayout(0, 1));
		for (JLabel l : new JLabel[] { pending, queued, evicted, memory, blocks, elapsed })
			getContentPane().add(l);
		pack();
	}

	private void show(JLabel label, String name, Object count, int percent) {
		label.setText(name + ": " + count + " (" + percent + " %)");
		pack();
	}

	public void setPending(int count, int percent) {
		show(pending, "pending", count, percent);
	}

	public void setQueued(int count, int percent) {
		show(queued, "queued", count, percent);
	}

	public void setEvicted(int count, int percent) {
		show(evicted, "written", count, percent);
	}

	public void setMemory(long gigabytes, int percent) {
		show(memory, "memory GB", gigabytes, percent);
	}

	public void setBlocks(int count) {
		blocks.setText("blocks: " + count);
	}

	public void setElapsed(float minutes) {
		elapsed.setText(String.format("minutes: %.1f", minutes));
	}
}

package unnamed;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.Timer;

class MonitorPanel extends JDialog {

	private static final long serialVersionUID = 1L;

	final JProgressBar bar = new JProgressBar();
	private final Timer timer = new Timer(1000, _ -> update());

	public static void main(String[] args) {
		EventQueue.invokeLater(new AppLauncher5());
	}

	MonitorPanel(Frame owner) {
		super(owner);
		bar.setStringPainted(true);
		getContentPane().add(bar, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				timer.stop();
			}
		});
		update();
		setSize(320, 70);
		timer.start();
	}

	void update() {
		Runtime runtime = Runtime.getRuntime();
		int used = (int) ((runtime.totalMemory() - runtime.freeMemory()) >> 20);
		int max = (int) (runtime.maxMemory() >> 20);
		bar.setMaximum(max);
		bar.setValue(used);
		bar.setString(used + " / " + max + " MB");
	}
}

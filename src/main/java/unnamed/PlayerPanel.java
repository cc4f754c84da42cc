package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSlider;

class PlayerPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	static final class Pipeline {

		private long position;

		void seek(long origin, long position, Runnable then, boolean relative) {
			this.position = (relative ? this.position : origin) + position;
			if (then != null)
				then.run();
		}

		long getPosition() {
			return position;
		}
	}

	final Pipeline pipeline = new Pipeline();
	final JSlider slider;

	PlayerPanel(int seconds, long offset) {
		super(new BorderLayout());
		slider = new JSlider(0, seconds, 0);
		slider.addChangeListener(new SliderChangeListener(this, offset));
		add(slider, BorderLayout.CENTER);
	}
}

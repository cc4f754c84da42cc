package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * A player's panel: a slider over the seconds of the media, which seeks the player's pipeline to
 * the slider's second, counted in ms from the media's start offset ({@link SliderChangeListener}).
 */
class PlayerPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** The playback position of the media, in ms. */
	static final class Pipeline {

		private long position;

		/**
		 * Moves to the position (ms) counted from the origin, or from the current position when
		 * relative; then runs the task when there is one.
		 */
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

	/** A player of media of that many seconds, whose first second starts at the offset (ms). */
	PlayerPanel(int seconds, long offset) {
		super(new BorderLayout());
		slider = new JSlider(0, seconds, 0);
		slider.addChangeListener(new SliderChangeListener(this, offset));
		add(slider, BorderLayout.CENTER);
	}
}

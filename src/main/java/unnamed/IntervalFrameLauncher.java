package unnamed;

import java.util.HashMap;

/** Opens the interval timer window with a new timer; the start of IntervalFrame's main(). */
class IntervalFrameLauncher implements Runnable {
	@Override
	public void run() {
		try {
			IntervalFrame frame = new IntervalFrame(new TimerController(), "", new HashMap<>(), new HashMap<>());
			frame.setVisible(true);
		} catch (Exception e) {
			Log.logger.error(Log.describe(e));
		}
	}
}

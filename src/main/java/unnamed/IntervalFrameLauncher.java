package unnamed;

import java.util.HashMap;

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

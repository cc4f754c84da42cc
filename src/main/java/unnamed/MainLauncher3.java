package unnamed;

/** Opens the report exporter window (MainFrame3's start) and makes it the frame its dialogs use. */
class MainLauncher3 implements Runnable {

	public void run() {
		try {
			MainFrame3.frame = new MainFrame3();
		} catch (Exception e) {
			Log.logger.debug(Log.format(e));
		}
	}
}

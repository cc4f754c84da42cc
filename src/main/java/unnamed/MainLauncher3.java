package unnamed;

class MainLauncher3 implements Runnable {

	public void run() {
		try {
			MainFrame3.frame = new MainFrame3();
		} catch (Exception e) {
			Log.logger.debug(Log.format(e));
		}
	}
}

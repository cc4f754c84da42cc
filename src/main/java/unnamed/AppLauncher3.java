package unnamed;

class AppLauncher3 implements Runnable {
	@Override
	public void run() {
		try {
			OK frame = new OK();
			frame.setVisible(true);
		} catch (Exception e) {
			Log.logger.error(Log.describe(e));
		}
	}
}

package unnamed;

class AppLauncher4 implements Runnable {

	public void run() {
		try {
			new FolderScannerFrame().setVisible(true);
		} catch (Exception e) {
			Log.logger.debug(Log.format(e));
		}
	}
}

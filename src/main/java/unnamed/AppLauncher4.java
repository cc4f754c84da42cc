package unnamed;

/** Opens the folder scanner window (FolderScannerFrame's start). */
class AppLauncher4 implements Runnable {

	public void run() {
		try {
			new FolderScannerFrame().setVisible(true);
		} catch (Exception e) {
			Log.logger.debug(Log.format(e));
		}
	}
}

/*
 * Creates and shows the TransformViewer window, logging any exception at debug level instead of
 * propagating it.
 */
package unnamed;

class MainFrameLauncher implements Runnable {
	@Override
	public void run() {
		try {
			TransformViewer frame = new TransformViewer();
			frame.setVisible(true);
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
	}
}

package unnamed;

/** Opens the feature table window ({@link ExportDialog}) with its edition columns filled. */
public class MainLauncher2 implements Runnable {

	@Override
	public void run() {
		ExportDialog dialog = new ExportDialog();
		dialog.refreshColumns();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}
}

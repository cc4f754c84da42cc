package unnamed;

public class MainLauncher2 implements Runnable {

	@Override
	public void run() {
		ExportDialog dialog = new ExportDialog();
		dialog.refreshColumns();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}
}

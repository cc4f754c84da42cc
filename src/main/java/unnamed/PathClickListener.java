package unnamed;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

class PathClickListener extends MouseAdapter {
	final ReportDialog owner;
	final LocatorFactory report;

	PathClickListener(ReportDialog owner, LocatorFactory report) {
		this.owner = owner;
		this.report = report;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (report.getPath() == null || !Desktop.isDesktopSupported()) {
			return;
		}
		try {
			Desktop.getDesktop().open(report.getPath().toFile());
		} catch (IOException | UnsupportedOperationException ex) {
			Log.logger.error(ex.getMessage());
		}
	}
}

package unnamed;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

final class gridStepH extends MouseAdapter {
	final ProjectChooserDialog owner;

	gridStepH(ProjectChooserDialog owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		AppInfo project = owner.getCurrentProject();
		if (project != null && Desktop.isDesktopSupported()) {
			try {
				Desktop.getDesktop().open(project.getRoot().toFile());
			} catch (IOException | UnsupportedOperationException ex) {
				Log.logger.error(ex.toString());
			}
		}
	}
}

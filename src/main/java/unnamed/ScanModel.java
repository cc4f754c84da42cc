package unnamed;

import java.nio.file.Path;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

class ScanModel extends DefaultComboBoxModel<Path> {

	final ScanDialog owner;

	ScanModel(final ScanDialog owner, final List<Path> paths) {
		super(paths.toArray(new Path[0]));
		this.owner = owner;
	}
}

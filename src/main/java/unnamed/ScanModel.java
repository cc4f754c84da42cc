package unnamed;

import java.nio.file.Path;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * The target paths that a scan dialog offers (its controller's document paths, in order).
 */
class ScanModel extends DefaultComboBoxModel<Path> {

	final ScanDialog owner;

	ScanModel(final ScanDialog owner, final List<Path> paths) {
		super(paths.toArray(new Path[0]));
		this.owner = owner;
	}
}

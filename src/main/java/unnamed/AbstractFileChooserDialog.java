/*
 * Runs a modal file chooser and keeps what the user picked. Subclasses supply the filters, the
 * mode, the initial file and the preselected filter. showChooser optionally sorts the filters and
 * passes everything to FileDialogs.show. On approval it stores the returned files and hands the
 * normalized first file and the chosen filter back to subclass hooks. resolveFile picks a starting
 * folder through fallbacks.
 */
package unnamed;

import annotation.NonNull;
import annotation.Nullable2;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.JDialog;

public abstract class AbstractFileChooserDialog extends JDialog {
	private static final long serialVersionUID = -5460344758856904363L;

	@NonNull
	protected Session2 host;

	@NonNull
	protected List<File> selectedFiles = new ArrayList<>();

	@NonNull
	public List<File> getSelectedFiles() {
		return selectedFiles;
	}

	protected AbstractFileChooserDialog(final Window parent, final Session2 host) {
		super(parent, ModalityType.APPLICATION_MODAL);
		this.host = Objects.requireNonNull(host);
	}

	@Nullable2
	public abstract List<ExtensionFilter> getExtensionFilters();

	@NonNull
	public abstract ChooserMode getInitialOptions();

	@Nullable2
	public abstract File getInitialFile();

	protected abstract boolean acceptFile(@Nullable2 File file);

	@Nullable2
	public abstract ExtensionFilter getSelectedFilter();

	protected abstract boolean acceptFilter(@Nullable2 ExtensionFilter filter);

	protected Translator getTextSource() {
		return null;
	}

	protected boolean shouldSort() {
		return true;
	}

	/**
	 * Returns true only for a non-null, approved result. Otherwise selectedFiles keeps its
	 * previous list.
	 */
	public boolean showChooser() {
		final List<ExtensionFilter> extFilters = getExtensionFilters();
		if (shouldSort()) {
			ListSorter.sort(extFilters);
		}

		final DialogResult result = FileDialogs.show(getInitialOptions(), getInitialFile(), "", extFilters, getSelectedFilter(), getTextSource());
		if (result != null && result.isApproved()) {
			selectedFiles = result.getFiles();
			// Only the first returned file reaches acceptFile, after FileOps.normalize.
			acceptFile(FileOps.normalize(getSelectedFiles().get(0)));
			acceptFilter(result.getFilter());
			return true;
		}

		return false;
	}

	/**
	 * An unset folder becomes the model's default path. A folder that does not exist is replaced
	 * by model.getPath(config, false), which is returned without another existence check.
	 */
	public static File resolveFile(@Nullable2 File startFolder, @NonNull final AppModel model, @NonNull final Config config) {
		if (PathChecks.isUnset(startFolder)) {
			startFolder = model.getDefaultPath(config).toFile();
		}

		if (!startFolder.exists()) {
			startFolder = model.getPath(config, false).toFile();
		}

		return startFolder;
	}

}

package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileSelectorPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final Window owner;
	private final String defaultPath;
	private final String chooserTitle;
	private final boolean directoriesOnly;
	private final boolean mustExist;
	private final boolean save;
	private final JLabel label = new JLabel();
	private final JTextField field = new JTextField();
	private final JButton browse = new JButton("...");

	public FileSelectorPanel(Window owner, String selectorPath, String defaultPath, String tooltip, String path,
			String chooserTitle, boolean directoriesOnly, boolean mustExist, boolean save) {
		super(new BorderLayout(4, 0));
		this.owner = owner;
		this.defaultPath = defaultPath != null ? defaultPath : selectorPath;
		this.chooserTitle = chooserTitle;
		this.directoriesOnly = directoriesOnly;
		this.mustExist = mustExist;
		this.save = save;
		field.setToolTipText(tooltip);
		field.setText(path);
		browse.addActionListener(_ -> browse());
		add(label, BorderLayout.WEST);
		add(field, BorderLayout.CENTER);
		add(browse, BorderLayout.EAST);
	}

	public void setLabel(String text) {
		label.setText(text);
	}

	public void setPath(String path) {
		field.setText(path);
	}

	public Path getPath() {
		String text = field.getText().trim();
		return Paths.get(text.isEmpty() && defaultPath != null ? defaultPath : text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		field.setEnabled(enabled);
		browse.setEnabled(enabled);
	}

	private void browse() {
		JFileChooser chooser = new JFileChooser(getPath().toFile());
		chooser.setDialogTitle(chooserTitle);
		chooser.setFileSelectionMode(directoriesOnly ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_AND_DIRECTORIES);
		int result = save ? chooser.showSaveDialog(owner) : chooser.showOpenDialog(owner);
		File file = chooser.getSelectedFile();
		if (result == JFileChooser.APPROVE_OPTION && file != null && (!mustExist || file.exists())) {
			field.setText(file.getPath());
		}
	}

	public void setSelection(String path) {
		setPath(path);
	}

	public static Boolean validatePath(JTextField field, JLabel label, String validText, String invalidText,
			boolean writable, boolean folderOnly) {
		String text = field.getText().trim();
		Boolean result = null;
		if (!text.isEmpty()) {
			File file = new File(text).getAbsoluteFile();
			File existing = file;
			while (existing != null && !existing.exists()) {
				existing = existing.getParentFile();
			}
			boolean usable = existing != null && (existing.isDirectory() || existing == file && !folderOnly)
					&& (!writable || existing.canWrite());
			result = usable ? Boolean.valueOf(existing == file) : null;
		}
		field.setForeground(result == null ? java.awt.Color.RED : javax.swing.UIManager.getColor("TextField.foreground"));
		label.setToolTipText(result == null ? invalidText : validText);
		return result;
	}
}

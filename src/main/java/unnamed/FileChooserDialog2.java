package unnamed;

import javax.swing.JFileChooser;

/** The file chooser the scan windows open for folders and files. */
public class FileChooserDialog2 extends JFileChooser {
	private static final long serialVersionUID = 1L;
}

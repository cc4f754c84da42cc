package unnamed;

import javax.swing.JFileChooser;

public class FileChooserDialog2 extends JFileChooser {
	private static final long serialVersionUID = 1L;
}

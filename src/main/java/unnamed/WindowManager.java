package unnamed;

/**
 * Holds the project editor that a window shows.
 */
public class WindowManager {

	final ProjectEditor editor;

	public WindowManager(ProjectEditor editor) {
		this.editor = editor;
	}
}

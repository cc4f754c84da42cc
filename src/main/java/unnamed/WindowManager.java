package unnamed;

public class WindowManager {

	final ProjectEditor editor;

	public WindowManager(ProjectEditor editor) {
		this.editor = editor;
	}
}

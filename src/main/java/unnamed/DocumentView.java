package unnamed;

public class DocumentView {

	private final ProjectCaptureSource mainSource;
	private ProjectCaptureSource activeSource;

	public DocumentView(ProjectCaptureSource mainSource) {
		this.mainSource = mainSource;
		this.activeSource = mainSource;
	}

	public ProjectCaptureSource getMainSource() {
		return mainSource;
	}

	public ProjectCaptureSource getActiveSource() {
		return activeSource;
	}
}

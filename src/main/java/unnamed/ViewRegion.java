package unnamed;

public class ViewRegion {

	private DocumentView documentView;

	public DocumentView getDocumentView() {
		return documentView;
	}
}

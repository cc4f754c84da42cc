package unnamed;

public class ViewRegion {

	private DocumentView documentView;

	public DocumentView getDocumentView() {
		return documentView;
	}

	public void setDocumentView(DocumentView documentView) {
		this.documentView = documentView;
	}
}

package unnamed;

/** The region of a frame that shows documents: the document view placed in it, or null. */
public class ViewRegion {

	private DocumentView documentView;

	public DocumentView getDocumentView() {
		return documentView;
	}

	public void setDocumentView(DocumentView documentView) {
		this.documentView = documentView;
	}
}

package ui.transform;

/** What a transform dialog edits: a shown element freely, or the transform of an import or an export. */
public enum DialogMode {
	FREE, IMPORT, EXPORT
}

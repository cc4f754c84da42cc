package ui.transform;

public enum DialogMode {
	FREE, IMPORT, EXPORT
}

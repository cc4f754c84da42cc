package unnamed;

/** The kind of a sequence: the camera's sequence (the other kinds' names are hidden). */
public enum SequenceKind {
	Sequenceur_Camera
}

package unnamed;

public enum SequenceKind {
	Sequenceur_Camera
}

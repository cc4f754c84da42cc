package unnamed;

public enum RecordKind {
	FLAG
}

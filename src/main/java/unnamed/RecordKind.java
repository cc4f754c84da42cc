package unnamed;

/** The kind of a {@link Record} of a record group. */
public enum RecordKind {
	FLAG
}

package unnamed;

/** A channel of a rendering that is saved on its own. */
public enum ChannelKind {
	DEPTH
}

package unnamed;

public enum ChannelKind {
	DEPTH
}

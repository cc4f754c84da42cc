package unnamed;

/** The ways a message card is shown: in the list of messages, or as a hover pop-up. */
public enum ComponentKey {
	LIST, HOVER
}

package unnamed;

/** The kinds of message cards: a plain message, one with an action button, a subscription notification. */
public enum MessageType {
	MESSAGE, MESSAGEWITHACTION, SUBSCRIPTIONNOTIFICATION
}

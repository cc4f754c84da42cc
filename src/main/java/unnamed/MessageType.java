package unnamed;

public enum MessageType {
	MESSAGE, MESSAGEWITHACTION, SUBSCRIPTIONNOTIFICATION
}

package unnamed;

/** The text of a message shown to the user: a key that stands for its own text, with its arguments. */
public class Message extends Translator {

	public Message(String key, Object... args) {
		super(key, args);
	}
}

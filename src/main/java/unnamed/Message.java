package unnamed;

public class Message extends Translator {

	public Message(String key, Object... args) {
		super(key, args);
	}
}

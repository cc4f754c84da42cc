package unnamed;

/**
 * The tooltip of a button: its description as given.
 */
public class ButtonInfo extends Translator {

	public ButtonInfo(String description) {
		super(null, description);
	}
}

package unnamed;

public class ButtonInfo extends Translator {

	public ButtonInfo(String description) {
		super(null, description);
	}
}

package unnamed;

public class Dispatcher {

	public static void dispatch(Event event) {
		Log.logger.info(((BaseEffect) event.getSource()).describe(true));
	}
}

package unnamed;

/** Sends status events on: each effect's full text goes to the log. */
public class Dispatcher {

	public static void dispatch(Event event) {
		Log.logger.info(((BaseEffect) event.getSource()).describe(true));
	}
}

package unnamed;

/**
 * ListenerBase implements PairHandler with an empty handler.
 */
public abstract class ListenerBase
		implements PairHandler {

	@Override
	public void handle(final ObjectPair pair) {
	}

}
// EOF

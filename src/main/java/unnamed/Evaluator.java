package unnamed;

/** An object that evaluates an action with arguments itself. */
public interface Evaluator {

	Object invokeWithArgs(String action, String... args);

	default Object evaluate(String action, String[] args) {
		return invokeWithArgs(action, args);
	}
}

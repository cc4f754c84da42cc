package unnamed;

/** The log handler of the console context ({@link ConsolePrompter}): writes the records to the standard output. */
public class ConsoleHandler2 extends Handler2 {

	public ConsoleHandler2(ConsolePrompter prompter) {
		super(System.out);
	}
}

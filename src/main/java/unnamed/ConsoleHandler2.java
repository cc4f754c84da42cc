package unnamed;

public class ConsoleHandler2 extends Handler2 {

	public ConsoleHandler2(ConsolePrompter prompter) {
		super(System.out);
	}
}

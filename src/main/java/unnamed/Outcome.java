package unnamed;

/** The outcome of a document dialog: its result and the log of the operation. */
public class Outcome {

	private Result result = Result.CANCELED;
	private final LogOutput logger = new LogOutput();

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public LogOutput getLogger() {
		return logger;
	}
}

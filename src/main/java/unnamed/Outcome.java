package unnamed;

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

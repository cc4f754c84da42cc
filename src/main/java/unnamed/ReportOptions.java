package unnamed;

/** The options written to the head of the subscription list file: the report path and two flags. */
public class ReportOptions {
	public java.nio.file.Path path;
	public boolean firstOption;
	public boolean secondOption;
}

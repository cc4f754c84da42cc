package unnamed;

public class ReportOptions {
	public java.nio.file.Path path;
	public boolean firstOption;
	public boolean secondOption;
}

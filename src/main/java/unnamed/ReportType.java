package unnamed;

public class ReportType extends Report {

	public ReportType(Node2 root) {
		super(root);
	}
}

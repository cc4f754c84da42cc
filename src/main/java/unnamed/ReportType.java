package unnamed;

/** The report tree that ScanWindow's index task writes: a folder of node folders and point files. */
public class ReportType extends Report {

	public ReportType(Node2 root) {
		super(root);
	}
}

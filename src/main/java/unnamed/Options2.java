package unnamed;

/** The options of an export, given to ExportSettings. */
public class Options2 {
}

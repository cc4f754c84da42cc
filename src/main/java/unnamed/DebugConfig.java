package unnamed;

/** The debug switch of a settings table: when set, each edit and the table after it are printed. */
public class DebugConfig {

	boolean debugEnabled;
}

package unnamed;

public class DebugConfig {

	boolean debugEnabled;
}

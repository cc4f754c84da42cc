package unnamed;

public enum Command {
	DEFAULT
}

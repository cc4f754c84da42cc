package unnamed;

/**
 * A command that a view runs ({@link CaptureSource#execute(Command)}).
 */
public enum Command {
	/** Back to the default tool: the plain cursor. */
	DEFAULT
}

package unnamed;

/** An item that a {@link ToolStage} takes as one of its picks: a picked point or a scene element. */
public interface Component2 {
}

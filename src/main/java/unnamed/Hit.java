package unnamed;

/** What a render pass projects at once: a group of candidate points that a projection tests. */
public interface Hit {
}

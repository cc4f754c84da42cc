package unnamed;

/**
 * A configuration of the scene: its units and frame of reference.
 */
public interface Config {
}

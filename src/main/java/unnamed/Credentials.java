package unnamed;

/**
 * The configuration that a session works with.
 */
public class Credentials implements Config {
}

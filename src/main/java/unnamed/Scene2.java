package unnamed;

/** The scene of a session: its axes are the world axes (Z up) and its lengths metres. */
public class Scene2 {
}

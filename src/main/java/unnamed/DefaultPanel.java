package unnamed;

/** The default options panel of the application window ({@link AppWindowController#initWindowState()}). */
public class DefaultPanel extends Options2 {
}

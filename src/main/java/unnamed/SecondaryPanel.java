package unnamed;

/** The secondary options panel of the application window ({@link AppWindowController#initWindowState()}). */
public class SecondaryPanel extends Options2 {
}

package unnamed;

/**
 * The application of the project window (see {@link MainFrame4}).
 */
public class App2 extends MainApp {
}

package unnamed;

public class App2 extends MainApp {
}

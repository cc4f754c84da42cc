package unnamed;

/** The context that a log view's component is created for. */
public class ViewContext {
}

package unnamed;

/** A progress control of a running job (only the type that the log views are is written here). */
public interface Control {
}

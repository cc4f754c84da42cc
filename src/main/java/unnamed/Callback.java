package unnamed;

/** The sender of an effect or binding, told when it changes. */
public interface Callback {
}

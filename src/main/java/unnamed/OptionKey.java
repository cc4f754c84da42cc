package unnamed;

/** The key of an option kept with an instance. */
public interface OptionKey {
}

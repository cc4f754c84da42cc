package unnamed;

public interface OptionKey {
}

package unnamed;

public interface Hit {
}

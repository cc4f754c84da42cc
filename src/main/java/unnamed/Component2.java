package unnamed;

public interface Component2 {
}

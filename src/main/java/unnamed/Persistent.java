package unnamed;

public interface Persistent {
}

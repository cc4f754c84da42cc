package unnamed;

public interface Cacheable {
}

package unnamed;

public interface Plan {
}

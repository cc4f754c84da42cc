package unnamed;

/**
 * A plan that steps belong to (a division).
 */
public interface Plan {
}

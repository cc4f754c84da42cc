package unnamed;

/** A board derived from other boards: it is calculated even while it holds no elements of its own. */
public class DerivedBoard extends Board {
}

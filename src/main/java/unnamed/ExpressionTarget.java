package unnamed;

/** The object an expression is evaluated against. */
public interface ExpressionTarget {
}

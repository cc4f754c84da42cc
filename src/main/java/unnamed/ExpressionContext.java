package unnamed;

/** The context an expression is evaluated in. */
public interface ExpressionContext {
}

package unnamed;

public interface ExpressionContext {
}

package unnamed;

public interface ExpressionTarget {
}

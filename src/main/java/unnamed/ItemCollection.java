package unnamed;

public interface ItemCollection extends DefaultParent {
}

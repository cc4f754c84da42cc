package unnamed;

public interface GroupElement extends Element2 {
}

package unnamed;

/** An element that groups other elements: its display options are only the colour and drawing ones. */
public interface GroupElement extends Element2 {
}

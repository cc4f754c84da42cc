package unnamed;

/** A shape drawn on a sheet of an item source (see {@link ItemSource#getShapes()}). */
public class SheetShape {
}

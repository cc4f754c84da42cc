package unnamed;

/** A label placed on a sheet of an item source (see {@link ItemSource#getLabels()}). */
public class SheetLabel {
}

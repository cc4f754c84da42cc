package unnamed;

/** A line between groups of menu entries. */
public class Separator implements Entry {
}

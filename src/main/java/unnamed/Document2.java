package unnamed;

/** Smallest form for the stores slice; the class is the image-tools slice's. */
public class Document2 {
}

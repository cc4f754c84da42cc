package unnamed;

/**
 * A window that file choosers open over.
 */
public interface FileChooserHost {
}

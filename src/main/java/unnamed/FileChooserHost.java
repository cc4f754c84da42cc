package unnamed;

public interface FileChooserHost {
}

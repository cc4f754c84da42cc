package unnamed;

public class ScanEntry {
}

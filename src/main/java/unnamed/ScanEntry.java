package unnamed;

/** A point of a scan, as a ScanIterator yields it. */
public class ScanEntry {
}

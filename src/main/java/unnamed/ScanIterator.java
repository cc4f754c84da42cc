/*
 * Iterator over ScanEntry values, bound to a ScanBase owner, that yields no elements.
 */
package unnamed;

import java.util.Iterator;

class ScanIterator implements Iterator<ScanEntry> {

    final ScanBase owner;

    ScanIterator(ScanBase owner) {
        this.owner = owner;
    }

    @Override
    public boolean hasNext() {
        // Always false, so loops over this iterator run zero times.
        return false;
    }

    @Override
    public ScanEntry next() {
        return null;
    }
}

package unnamed;

import javax.swing.RowFilter;

/** The filter of the subscription table that leaves out the entries that are ignored. */
public class EntryRowFilter extends RowFilter<EntryTableModel, Object> {

	private final SubscriptionTable table;

	public EntryRowFilter(SubscriptionTable table) {
		this.table = table;
	}

	@Override
	public boolean include(Entry<? extends EntryTableModel, ? extends Object> row) {
		return !table.getEntry((Integer) row.getIdentifier()).isIgnored();
	}
}

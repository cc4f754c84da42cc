package unnamed;

import javax.swing.RowFilter;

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

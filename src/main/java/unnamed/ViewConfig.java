package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SortOrder;

/**
 * The configuration of the document view: its columns, filter and sorting, the icons of its
 * nodes, the components it shares and the versions it shows.
 */
public class ViewConfig {
	/** Icon file names by node kind. */
	public static final PropertyMap iconPaths = new PropertyMap();
	/** The components of the view, shared with the windows that show it. */
	public static PropertyMap sharedComponents;

	private static String[] columns = { "name" };
	private static String selectedColumns;
	private static boolean filterApplied;
	private static int sortColumn;
	private static SortOrder sortOrder = SortOrder.UNSORTED;

	public static String[] getColumns() {
		return columns.clone();
	}

	/** @return the columns chosen for the filter, or null for the default */
	public static String getSelectedColumns() {
		return selectedColumns;
	}

	public static boolean isFilterApplied() {
		return filterApplied;
	}

	public static int getSortColumn() {
		return sortColumn;
	}

	public static SortOrder getSortOrder() {
		return sortOrder;
	}

	/** @return the value type of each column: text */
	public static List<String> getColumnTypes() {
		final List<String> types = new ArrayList<>();
		for (int i = 0; i < columns.length; i++) {
			types.add(String.class.getName());
		}
		return types;
	}

	/** @return the position of each column, by name */
	public static PropertyMap getColumnPositions() {
		final PropertyMap positions = new PropertyMap();
		for (int i = 0; i < columns.length; i++) {
			positions.put(columns[i], i);
		}
		return positions;
	}

	public static String getClientVersion() {
		return String.valueOf(ViewConfig.class.getPackage().getImplementationVersion());
	}

	public static String getServerVersion() {
		return getClientVersion();
	}
}

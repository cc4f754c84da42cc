package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SortOrder;

public class ViewConfig {
	public static final PropertyMap iconPaths = new PropertyMap();
	public static PropertyMap sharedComponents;

	private static String[] columns = { "name" };
	private static String selectedColumns;
	private static boolean filterApplied;
	private static int sortColumn;
	private static SortOrder sortOrder = SortOrder.UNSORTED;

	private static final ViewConfig DEFAULT = new ViewConfig();

	// the settings of one document view (lengths in metres)
	private boolean planMode = true;
	private boolean sectionMode;
	private boolean freeMode;
	private int unitIndex;
	private float planHeight = 1.2f;
	private float width = 10f;
	private float distance = 5f;
	private float spacing = 0.5f;
	private float scaleFactor = 1f;
	private float eyeHeight = 1.6f;
	private float step = 0.01f;
	private float length = 2f;
	private String style;
	private int displayFlags;

	public static ViewConfig getDefault() {
		return DEFAULT;
	}

	public boolean isPlanMode() {
		return planMode;
	}

	public void setPlanMode(boolean planMode) {
		this.planMode = planMode;
	}

	public boolean isSectionMode() {
		return sectionMode;
	}

	public void setSectionMode(boolean sectionMode) {
		this.sectionMode = sectionMode;
	}

	public void setFreeMode(boolean freeMode) {
		this.freeMode = freeMode;
	}

	public void setUnitIndex(int unitIndex) {
		this.unitIndex = unitIndex;
	}

	public float getPlanHeight() {
		return planHeight;
	}

	public void setPlanHeight(float planHeight) {
		this.planHeight = planHeight;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getSpacing() {
		return spacing;
	}

	public void setSpacing(float spacing) {
		this.spacing = spacing;
	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	public float getEyeHeight() {
		return eyeHeight;
	}

	public void setEyeHeight(float eyeHeight) {
		this.eyeHeight = eyeHeight;
	}

	public void setStep(float step) {
		this.step = step;
	}

	public float getLength() {
		return length;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setDisplayFlags(int displayFlags) {
		this.displayFlags = displayFlags;
	}

	public static String[] getColumns() {
		return columns.clone();
	}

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

	public static List<String> getColumnTypes() {
		final List<String> types = new ArrayList<>();
		for (int i = 0; i < columns.length; i++) {
			types.add(String.class.getName());
		}
		return types;
	}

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

package unnamed;

public enum CheckStatus {
	FILECHECK_HEADER,
	LINECHECK_STATION_NAME,
	LINECHECK_STATE_MISSING,
	LINECHECK_STATE_DONE_WITHOUT_EQUIPMENT,
	LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT,
	LINECHECK_STATE_DELETE_WITH_EQUIPMENT,
	LOCATORCHECK_NOT_FOUND,
	EQUIPMENTCHECK_DUPLICATED;

	private static int[] switchTable;

	public static int[] getSwitchTable() {
		return switchTable;
	}

	public static void setSwitchTable(int[] table) {
		switchTable = table;
	}
}

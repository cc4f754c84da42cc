package unnamed;

/** How a control of a form is offered: usable, shown but not editable, or not shown. */
public enum EnableState {
	ENABLED, READ_ONLY, HIDDEN
}

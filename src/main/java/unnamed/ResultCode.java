package unnamed;

/** How a render, compile or run ended: SUCCESS, ABORT (cancelled), SKIPPED, or the step that failed; UNKNOWN before it ends. */
public enum ResultCode {
	SUCCESS, ABORT, SKIPPED, EXCEPTION, UNPREPARED, COMPILE_FAILED, CREATE_BUFFERS, DL_BUFFERS, OCL_KERNEL_ERROR,
	MASK, PROJECTION, UNKNOWN
}

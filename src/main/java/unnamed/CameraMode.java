package unnamed;

/** How a camera moves to an object it focuses on. */
public enum CameraMode {
	LOOKAT
}

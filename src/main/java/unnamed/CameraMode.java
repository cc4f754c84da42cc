package unnamed;

public enum CameraMode {
	LOOKAT
}

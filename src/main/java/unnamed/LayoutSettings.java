package unnamed;

public class LayoutSettings {

	public static int edgeWeight = 5;
	public static float direction = 0.5f;
	public static float force = 0.5f;
	public static int stepLength = 10;
	public static float walkWeight = 0.005f;
}

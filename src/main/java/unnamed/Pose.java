package unnamed;

/**
 * A pose of a structure: two angles and the axis they turn about, as texts that the structure
 * editor shows and reads back.
 */
public class Pose {
	public String first = "";
	public String second = "";
	public String axis = "";
}

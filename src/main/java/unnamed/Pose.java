package unnamed;

public class Pose {
	public String first = "";
	public String second = "";
	public String axis = "";
}

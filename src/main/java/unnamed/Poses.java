package unnamed;

public class Poses {
	public final Pose first = new Pose();
	public final Pose second = new Pose();
	public final Pose third = new Pose();
	public final Pose fourth = new Pose();
	public final Pose fifth = new Pose();
	public final Pose sixth = new Pose();
}

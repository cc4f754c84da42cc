package unnamed;

public class SourceItem extends ClickEvent implements Context3 {

	private final Bounds box;

	public SourceItem(String name, Bounds box) {
		super(name, null);
		this.box = box;
	}

	public Bounds getBox() {
		return box;
	}

	@Override
	public boolean isInside(double x, double y, double z) {
		return box.contains(x, y, z);
	}

	@Override
	public void visit(java.util.function.Predicate<Context3> visitor) {
		visitor.test(this);
	}
}

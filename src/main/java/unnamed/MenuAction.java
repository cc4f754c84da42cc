package unnamed;

public interface MenuAction extends Entry {

	boolean run();
}

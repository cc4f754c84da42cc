package unnamed;

public interface PassNode {
	Pass getPass();
}

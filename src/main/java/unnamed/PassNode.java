package unnamed;

/** A node of the scene graph that holds a render pass. */
public interface PassNode {
	Pass getPass();
}

package unnamed;

/** A node of a document's graph, as data stores search it. */
public class GraphNode {
}

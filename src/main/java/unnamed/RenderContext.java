package unnamed;

/**
 * What a scene build passes to each board that adds its nodes (Board.addGeometry); the board kinds
 * read nothing from it yet.
 */
public class RenderContext {
}

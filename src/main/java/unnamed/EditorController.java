package unnamed;

/**
 * The controller that owns the editors of a project (event editors, node trees) and is named as
 * the sender of their changes.
 */
public class EditorController {
}

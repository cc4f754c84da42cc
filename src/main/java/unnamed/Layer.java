package unnamed;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.geom.AffineTransform;

/**
 * A layer over a view: a panel, source or view registered with a session or model, or an
 * annotation that a tool of the {@link MapModel} draws on its image. What a plain layer needs
 * stands here as defaults (it draws nothing more, is in use and is no tool); the annotation
 * tools ({@link DraggableLayer}) override them.
 */
public interface Layer {

	/** Draws the layer through the transform (image to view), marked when highlighted. */
	default void draw(Graphics g, AffineTransform transform, boolean highlighted) {
	}

	/** True once the layer shows something (an annotation: once it is complete). */
	default boolean isUsed() {
		return true;
	}

	/** The kind of tool that made the layer. */
	default ToolKind getToolKind() {
		return ToolKind.NOTHING;
	}

	/** The kind of tool to go on with after a click with this one. */
	default ToolKind result() {
		return getToolKind();
	}

	/** The type of the mouse cursor while the layer is the active tool. */
	default int getCursorType() {
		return Cursor.DEFAULT_CURSOR;
	}

	/** Takes the editor's current settings (colours, thickness, font size). */
	default void refresh() {
	}

	/** True while the mouse is over the layer. */
	default boolean isHovered() {
		return false;
	}

	/** True when a click can pick the layer again. */
	default boolean isSelectable() {
		return false;
	}

	/** The layer is picked: the editor's controls show its settings. */
	default void select() {
	}

	/** A board changed (its name, comment, group, structure, matrix, ...); ignored unless overridden. */
	default void onChange(Resources3 event) {
	}
}

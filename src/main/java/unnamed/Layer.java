package unnamed;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.geom.AffineTransform;

public interface Layer {

	default void draw(Graphics g, AffineTransform transform, boolean highlighted) {
	}

	default boolean isUsed() {
		return true;
	}

	default ToolKind getToolKind() {
		return ToolKind.NOTHING;
	}

	default ToolKind result() {
		return getToolKind();
	}

	default int getCursorType() {
		return Cursor.DEFAULT_CURSOR;
	}

	default void refresh() {
	}

	default boolean isHovered() {
		return false;
	}

	default boolean isSelectable() {
		return false;
	}

	default void select() {
	}

	default void onChange(Resources3 event) {
	}
}

/*
 * Paints annotation layers over a view and routes mouse input to them through the shared MapModel.
 * Each repaint stores this panel's view transform in editor.transform and maps the cursor back to
 * model coordinates for draggable layers. It then draws every layer, marking only the active tool
 * as hovered. A click either selects the first hovered selectable layer, hands the click to the
 * active tool, or prunes tools, and always ends with editor.refreshControls().
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;

final class MapPanel extends ViewPanel {
	final MapModel editor;

	MapPanel(MapModel editor, BufferedImage image, String title, String description) {
		super(image, title, description);
		this.editor = editor;
	}

	@Override
	public void update(Graphics g) {
		super.update(g);

		Point mousePos = getMousePosition();
		// Stored on the shared model so that other code reading editor.transform sees the
		// transform used for this paint.
		editor.transform = viewTransform();
		Iterator<Layer> it = editor.annotations.iterator();
		while (it.hasNext()) {
			Layer anno = it.next();
			// pass the current cursor position to each draggable annotation
			if (anno instanceof DraggableLayer) {
				DraggableLayer draggable = (DraggableLayer) anno;
				if (mousePos != null) {
					Point2D.Double mpos = new Point2D.Double(mousePos.getX(), mousePos.getY());
					Point2D pos = new Point2D.Double();
					try {
						pos = editor.transform.inverseTransform(mpos, null);
					} catch (NoninvertibleTransformException e) {
						Log.logger.error(e);
					}
					draggable.trackCursor(pos);
				}
			}
			// highlight the active annotation while the cursor is over it
			boolean hovered = ((editor.activeTool == anno && anno.isHovered()));
			anno.draw(g, editor.transform, hovered);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		super.mouseMoved(e);

		if (editor.activeTool != null) {
			editor.activeTool.refresh();
		}
		// Revalidating and repainting after the refresh makes update redraw the hover state for
		// the new cursor position.
		revalidate();
		repaint();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		int i;
		Point2D pos;
		// Takes the transform from editor.canvas rather than from this panel, so click positions
		// are mapped through that canvas's view.
		AffineTransform transform = editor.canvas.viewTransform();
		if (editor.activeTool == null) {
			selectFirstSelectable();
		} else if (!editor.pendingCommit) {
			editor.selectTool(editor.activeTool.result());
			editor.activeTool.refresh();
			i = (editor.activeTool instanceof DraggableLayer) ? 1 : 0;
			if (i == 1) {
				pos = new Point2D.Double(e.getX(), e.getY());
				try {
					pos = transform.inverseTransform(pos, null);
				} catch (NoninvertibleTransformException ex) {
					Log.logger.error(ex);
				}
				((DraggableLayer) editor.activeTool).clickAt(pos);
			}
		} else if (!selectFirstSelectable()) {
			// nothing else can be selected
			editor.pruneTools();
		}
		editor.refreshControls();
	}

	/**
	 * Picks the first layer in annotations order that is both hovered and selectable, makes it the
	 * active tool and sets pendingCommit. Returns false and changes nothing when no layer
	 * qualifies.
	 */
	private boolean selectFirstSelectable() {
		for (Layer anno : editor.annotations) {
			if (anno.isHovered() && anno.isSelectable()) {
				editor.activeTool = anno;
				editor.pendingCommit = true;
				anno.select();
				return true;
			}
		}
		return false;
	}
}

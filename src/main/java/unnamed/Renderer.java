package unnamed;

import java.nio.file.Files;

/**
 * Imports a file into the session: the file gets an item under the entry's parent, whose instance
 * is returned (null when the file can't be read). Its widget shows the import's state.
 * A renderer that draws in views overrides {@link #accepts} and {@link #paint}; this one draws in none.
 */
public class Renderer {
	private final Session2 session;
	private final BasicWidget widget;
	/** Whether the import runs without showing its widget. */
	public boolean background;

	public Renderer(Session2 session, BasicWidget widget) {
		this.session = session;
		this.widget = widget;
	}

	/** A renderer without a session or widget: one that only draws in views. */
	protected Renderer() {
		this(null, null);
	}

	/** Whether the renderer draws in the source's view. */
	public boolean accepts(CaptureSource source) {
		return false;
	}

	/** Draws in the source's view, as the view style asks; true when something was drawn. */
	public boolean paint(java.awt.Graphics2D g, Style2 style, CaptureSource source) {
		return false;
	}

	public Instance render(FileEntry entry) {
		if (!Files.isReadable(entry.getFile().toPath()) || entry.getParent() == null) {
			return null;
		}
		if (!background) {
			widget.setMessage(entry.getFile().getName());
		}
		Item2 item = entry.getParent().addChild(new Item2(entry.getFile().getName()));
		return item.getInstance();
	}
}

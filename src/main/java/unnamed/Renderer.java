package unnamed;

import java.nio.file.Files;

public class Renderer {
	private final Session2 session;
	private final BasicWidget widget;
	public boolean background;

	public Renderer(Session2 session, BasicWidget widget) {
		this.session = session;
		this.widget = widget;
	}

	protected Renderer() {
		this(null, null);
	}

	public boolean accepts(CaptureSource source) {
		return false;
	}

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

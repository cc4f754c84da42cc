package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class TextTool extends DraggableLayer {

	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
	private static final int PAD = 3;

	private final StringBuilder text = new StringBuilder();
	private int maxWidth;

	public TextTool(MapModel editor) {
		super(editor, ToolKind.TEXTS);
	}

	public void setContent(String content, Point2D position, Color foreground, Color background) {
		text.setLength(0);
		text.append(content);
		start = position;
		color = foreground;
		this.background = background;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	@Override
	public void clickAt(Point2D position) {
		start = position;
	}

	@Override
	public boolean isUsed() {
		return start != null && text.length() > 0;
	}

	@Override
	public int getCursorType() {
		return Cursor.TEXT_CURSOR;
	}

	public boolean handleKey(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			if (text.length() > 0) {
				text.setLength(text.length() - 1);
			}
			return true;
		}
		char c = e.getKeyChar();
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			c = '\n';
		} else if (c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c) || e.isControlDown()) {
			return false;
		}
		text.append(c);
		return true;
	}

	private Font font() {
		return new Font(Font.SANS_SERIF, Font.PLAIN, fontSize);
	}

	private List<String> lines() {
		List<String> lines = new ArrayList<>();
		Font font = font();
		for (String paragraph : text.toString().split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (char c : paragraph.toCharArray()) {
				if (maxWidth > 0 && line.length() > 0 && font.getStringBounds(line.toString() + c, FRC).getWidth() > maxWidth) {
					lines.add(line.toString());
					line.setLength(0);
				}
				line.append(c);
			}
			lines.add(line.toString());
		}
		return lines;
	}

	@Override
	Shape shape(Point2D from, Point2D to) {
		double width = 0;
		List<String> lines = lines();
		for (String line : lines) {
			width = Math.max(width, font().getStringBounds(line, FRC).getWidth());
		}
		double height = lines.size() * font().getLineMetrics("", FRC).getHeight();
		return new Rectangle2D.Double(from.getX(), from.getY(), width + 2 * PAD, height + 2 * PAD);
	}

	@Override
	Shape currentShape() {
		return start == null ? null : shape(start, start);
	}

	@Override
	public void draw(Graphics g, AffineTransform transform, boolean highlighted) {
		if (start == null) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.transform(transform);
		Shape box = currentShape();
		g2.setColor(background);
		g2.fill(box);
		if (highlighted) {
			g2.setColor(Color.YELLOW);
			g2.draw(box);
		}
		g2.setColor(color);
		g2.setFont(font());
		float ascent = font().getLineMetrics("", FRC).getAscent();
		float lineHeight = font().getLineMetrics("", FRC).getHeight();
		float y = (float) start.getY() + PAD + ascent;
		for (String line : lines()) {
			g2.drawString(line, (float) start.getX() + PAD, y);
			y += lineHeight;
		}
		g2.dispose();
	}
}

package unnamed;

import java.awt.BorderLayout;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

class CategoryPanel extends JPanel {
	private final JTextArea content = new JTextArea();

	CategoryPanel(CheckStatus status) {
		super(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(status.name()));
		content.setEditable(false);
		content.setOpaque(false);
		add(content, BorderLayout.CENTER);
	}

	static String formatCount(int count) {
		return count + "\n";
	}

	static String formatKey(String key) {
		return key + ": ";
	}

	static String formatLines(List<Integer> lines) {
		return lines.stream().map(String::valueOf).collect(Collectors.joining(", ")) + "\n";
	}

	void setContent(String text) {
		content.setText(text);
	}
}

package unnamed;

import java.awt.BorderLayout;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sidebar extends JPanel {

	private static final long serialVersionUID = 1L;

	static final class Images {
		final List<Path> files;
		int index = -1;

		Images(List<Path> files) {
			this.files = files;
		}

		Path getCurrent() {
			return index < 0 ? null : files.get(index);
		}
	}

	final Images image;
	final JLabel view = new JLabel();

	public Sidebar(List<Path> files) {
		super(new BorderLayout());
		image = new Images(files);
		add(view, BorderLayout.CENTER);
		JButton next = new JButton(Translator.translate("next"));
		next.addActionListener(new SidebarNextAction(this, image, "", next));
		add(next, BorderLayout.SOUTH);
		if (!files.isEmpty()) {
			show(0);
		}
	}

	public void showNext() {
		show((image.index + 1) % image.files.size());
	}

	private void show(int index) {
		image.index = index;
		view.setText(image.getCurrent().getFileName().toString());
		view.setIcon(new javax.swing.ImageIcon(image.getCurrent().toString()));
	}
}

package unnamed;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.stream.Stream;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Navigator extends JPanel {

	private static final long serialVersionUID = 1L;

	private final Path folder;
	private final DefaultListModel<Path> entries = new DefaultListModel<>();
	private FileTime loaded;

	public Navigator(Path folder) {
		super(new BorderLayout());
		this.folder = folder;
		add(new JScrollPane(new JList<>(entries)), BorderLayout.CENTER);
		JButton refresh = new JButton(Translator.translate("refresh"));
		refresh.addActionListener(new NavigatorRefreshAction(this, folder, "", refresh));
		add(refresh, BorderLayout.SOUTH);
		reload();
		Application.getInstance().register(this);
	}

	public boolean needsReload() {
		return !modified().equals(loaded);
	}

	public void reload() {
		loaded = modified();
		entries.clear();
		try (Stream<Path> list = Files.list(folder)) {
			list.sorted().forEach(entries::addElement);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private FileTime modified() {
		try {
			return Files.getLastModifiedTime(folder);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

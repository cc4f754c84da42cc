package unnamed;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class QueuePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private final Project2 project;
	private final DefaultListModel<QueueChain> queue = new DefaultListModel<>();
	private final JList<QueueChain> list = new JList<>(queue);

	public QueuePanel(Project2 project) {
		super(new BorderLayout());
		this.project = project;
		add(new JScrollPane(list), BorderLayout.CENTER);
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				int row = list.locationToIndex(e.getPoint());
				if (SwingUtilities.isRightMouseButton(e) && row >= 0) {
					new ContextMenu(list, queue.get(row), e.getX(), e.getY()).open();
				}
			}
		});
	}

	public void start(MainFrame4 frame) {
		QueueChain chain = list.getSelectedValue() != null ? list.getSelectedValue() : queue.isEmpty() ? null : queue.get(0);
		if (chain == null) {
			return;
		}
		project.setDivision(chain.getDivision());
		project.getPrimaryTimer().start();
		if (frame != null) {
			frame.repaint();
		}
	}

	public void pause(MainFrame4 frame) {
		project.getPrimaryTimer().stop();
	}

	public void stop(MainFrame4 frame) {
		project.getPrimaryTimer().reset();
	}

	public void addChain(MainFrame4 frame, QueueChain chain) {
		if (!queue.contains(chain)) {
			queue.addElement(chain);
		}
	}

	public void removeChain(MainFrame4 frame, QueueChain chain) {
		queue.removeElement(chain);
	}

	public void showGroup(Project2 project, ChainGroup group) {
		list.clearSelection();
		for (QueueChain chain : group.getChains()) {
			int row = queue.indexOf(chain);
			if (row >= 0) {
				list.addSelectionInterval(row, row);
			}
		}
		project.setDivision(group.getDivision());
	}
}

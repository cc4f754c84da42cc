package unnamed;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The run queue of the project window: the chains queued to run, in order. Starting runs the
 * selected chain (else the first): its division becomes the project's current one and the
 * project's primary timer runs; pausing stops the timer, stopping also resets it. A right click on
 * a chain opens its context menu.
 */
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

	/** Runs the selected chain, else the first: its division becomes the project's current one. */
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

	/** Stops the timer; the queue stays as it is. */
	public void pause(MainFrame4 frame) {
		project.getPrimaryTimer().stop();
	}

	/** Stops the timer and forgets its signals and laps. */
	public void stop(MainFrame4 frame) {
		project.getPrimaryTimer().reset();
	}

	/** Queues the chain unless it is queued. */
	public void addChain(MainFrame4 frame, QueueChain chain) {
		if (!queue.contains(chain)) {
			queue.addElement(chain);
		}
	}

	public void removeChain(MainFrame4 frame, QueueChain chain) {
		queue.removeElement(chain);
	}

	/** Selects the group's queued chains; the division of its first chain becomes the project's current one. */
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

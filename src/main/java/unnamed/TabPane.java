package unnamed;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class TabPane extends JPanel {

	private static final long serialVersionUID = 1L;

	final ComponentFrame frame;
	final JToggleButton panelToggle = new JToggleButton(Translator.translate("panel"));
	final JComponent listView;
	final JComponent panelView;

	public TabPane(ComponentFrame frame, JComponent listView, JComponent panelView) {
		super(new BorderLayout());
		this.frame = frame;
		this.listView = listView;
		this.panelView = panelView;
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		JButton list = new JButton(Translator.translate("list"));
		list.addActionListener(new TabPaneShowListAction(this, frame, "", list));
		bar.add(list);
		panelToggle.addActionListener(new TabPaneShowPanelAction(this, frame, "", panelToggle));
		bar.add(panelToggle);
		JButton run = new JButton(Translator.translate("run"));
		run.addActionListener(new TabPaneFrameAction(this, frame, "", run));
		bar.add(run);
		add(bar, BorderLayout.NORTH);
		JPanel views = new JPanel(new BorderLayout());
		views.add(listView, BorderLayout.WEST);
		views.add(panelView, BorderLayout.CENTER);
		add(views, BorderLayout.CENTER);
		panelView.setVisible(false);
	}
}

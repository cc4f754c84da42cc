package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Message cards of a WidgetBase host: made from a binding, titled, picked off the host; standalone widgets without an application. */
class MessagePanelTest {

	/** A host that keeps its cards in a list; a card's icon button picks it. */
	static class Host extends WidgetBase {
		final List<MessagePanel> cards = new ArrayList<>();
		int updates;

		@Override public MessagePanel createWidget(Binding table, CacheEntry entry) {
			MessagePanel card = table.getValue() == null ? new SimpleMessagePanel(this) : new ActionMessagePanel(this);
			card.setMessage(String.valueOf(table.getValue()));
			return appendChild(null, card);
		}
		@Override public MessagePanel appendChild(MessagePanel parent, MessagePanel child) { cards.add(child); return child; }
		@Override public void remove(MessagePanel panel) { cards.remove(panel); }
		@Override public void update() { updates++; }
		@Override public ActionListener createListener(MessagePanel panel) { return e -> panel.onSelected(); }
		@Override public MessagePanel createNode(Runner trail, Object... points) { return null; }
		@Override public MessagePanel wrap(MessagePanel demander) { return demander; }
		@Override public MessagePanel createElement(Object... description) { return null; }
		@Override public MessagePanel createElementWith(Object... description) { return null; }
		@Override public MessagePanel createChild(MessagePanel parent, Object... description) { return null; }
		@Override public void detach(MessagePanel child) { cards.remove(child); }
		@Override public Dimension getPreferredSize() { return null; }
		@Override public void setEnabled(MessagePanel elem, boolean condition) { }
		@Override public MessagePanel createButton(String title, String message, String icon, ActionListener click) { return null; }
	}

	@Test
	void cardFromBindingIsTitledAndLeavesTheHostWhenPicked() {
		Host host = new Host();
		Binding binding = new Binding(null, null);
		binding.setValue("disk almost full");
		ActionMessagePanel card = (ActionMessagePanel) host.createWidget(binding, CacheEntry.create(java.nio.file.Paths.get("entry"), Category.NULL));
		card.setTitle("a title longer than twenty-five characters");
		assertEquals("A TITLE LONGER THAN TWENT", card.getTitle());
		assertTrue(host.updates > 0);
		card.getIconButton().doClick();
		assertFalse(host.cards.contains(card));
	}

	@Test
	void actionCardGrowsWhenALongerMessageIsSetAfterItsFirstLayout() throws Exception {
		ActionMessagePanel card = new ActionMessagePanel(new Host());
		javax.swing.JFrame list = new javax.swing.JFrame();
		list.setLayout(new java.awt.FlowLayout());
		list.add(card);
		list.pack();
		list.setSize(600, 600);
		list.validate();
		int height = card.getHeight();
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			card.setMessage("one\ntwo\nthree\nfour\nfive\nsix");
			list.validate();
		});
		list.dispose();
		assertTrue(card.getHeight() > height);
	}

	@Test
	void expandableCardButtonsFireTheirOwnListeners() {
		Host host = new Host();
		ExpandablePanel card = new ExpandablePanel(host);
		host.appendChild(null, card);
		List<String> fired = new ArrayList<>();
		card.addPrimaryListener(e -> fired.add("primary"));
		card.addSecondaryListener(e -> fired.add("secondary"));
		card.addTertiaryListener(e -> fired.add("tertiary"));
		((javax.swing.AbstractButton) card.getSecondaryButton()).doClick();
		((javax.swing.AbstractButton) card.getPrimaryButton()).doClick();
		((javax.swing.AbstractButton) card.getTertiaryButton()).doClick();
		assertEquals(List.of("secondary", "primary", "tertiary"), fired);
		// the tertiary button sits in the header beside the main button, the other two in the details
		assertSame(card.getMainButton().getParent(), card.getTertiaryButton().getParent());
		assertSame(card.getPrimaryButton().getParent(), card.getSecondaryButton().getParent());
		assertNotSame(card.getTertiaryButton().getParent(), card.getSecondaryButton().getParent());
		// the details toggle (in the header) shows the details; a hovering card registers with the context
		new AppContext2();
		for (java.awt.Component c : ((javax.swing.JPanel) card.getComponent(0)).getComponents())
			if (c instanceof javax.swing.JToggleButton toggle) toggle.doClick();
		assertTrue(card.getSecondaryButton().getParent().getParent().isVisible());
		card.setTitleText("a subscription title of more than 24 characters");
		assertEquals(24, card.getTitle().length());
		card.handleClick();
		assertFalse(host.cards.contains(card));
	}

	@Test
	void createWithoutApplicationGivesAStandaloneProgressView() {
		Logger2 view = (Logger2) WidgetBase.create("Import", "files", 250f);
		assertInstanceOf(BasicWidget.class, view);
		assertEquals("Import", view.getTitle());
		assertEquals(100f, view.getProgress());
		view.accept(40f, "half");
		assertEquals(40f, view.getScale());
	}
}

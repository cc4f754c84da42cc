package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * A message card of the message list (or a log view, see Logger2): title, message, items, index and
 * the component shown for a list or hover state. Its implementers name the members in two ways:
 * ActionMessagePanel and SimpleMessagePanel (the first names) and ExpandablePanel (setTitleText,
 * getType, applyMode, notifyHost, getMainButton, handleClick, getDetails, onPair); the second names
 * pass on to the first. The members that callers use (setText, display, note, print, error, report,
 * close) show their text as the message.
 */
public interface MessagePanel {

	default void setIndex(int index) {
	}

	default int getIndex() {
		return -1;
	}

	default MessageType getMessageType() {
		return null;
	}

	default void setMessage(String message) {
	}

	default void setDetails(String details, String info) {
	}

	default void setTitle(String title) {
	}

	default String getTitle() {
		return null;
	}

	/** The component to show for the state (list or hover). */
	default JPanel getPanelForState(ComponentKey key) {
		return null;
	}

	/** Lays the card out again in its host. */
	default void refresh() {
	}

	default AbstractButton getIconButton() {
		return null;
	}

	default List<String> getItems() {
		return null;
	}

	default void addItem(String item) {
	}

	default void addItems(String[] items) {
	}

	default void removeItem(String item) {
	}

	default void removeItems(String[] items) {
	}

	default LogOutput getInfo() {
		return null;
	}

	/** The card was picked: it leaves its host. */
	default void onSelected() {
	}

	default void setTitleText(String title) {
		setTitle(title);
	}

	default MessageType getType() {
		return getMessageType();
	}

	default Component applyMode(ComponentKey key) {
		return getPanelForState(key);
	}

	default void notifyHost() {
		refresh();
	}

	default AbstractButton getMainButton() {
		return getIconButton();
	}

	default void handleClick() {
		onSelected();
	}

	default LogOutput getDetails() {
		return getInfo();
	}

	default void onPair(String state, String message) {
		setDetails(state, message);
	}

	default void setText(String text) {
		setMessage(text);
	}

	/** Shows the card. */
	default void display() {
		refresh();
	}

	default void note(String message) {
		setMessage(message);
	}

	default void print(String text) {
		setMessage(text);
	}

	default void error(String message) {
		setMessage(message);
	}

	default void error(Throwable e) {
		error(Log.stackTrace(e));
	}

	/** Shows the message (of the severity). */
	default void log(Severity severity, String message) {
		setMessage(message);
	}

	default void report(Messages message) {
		setMessage(message.toString());
	}

	/** Ends the output to this card. */
	default void close() {
	}
}

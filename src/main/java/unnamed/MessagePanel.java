package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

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

	default JPanel getPanelForState(ComponentKey key) {
		return null;
	}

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

	default void log(Severity severity, String message) {
		setMessage(message);
	}

	default void report(Messages message) {
		setMessage(message.toString());
	}

	default void close() {
	}
}

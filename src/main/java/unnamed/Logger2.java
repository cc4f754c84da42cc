package unnamed;

import java.awt.Component;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.AbstractButton;

import org.apache.logging.log4j.Level;

public interface Logger2 extends MessagePanel, Control {

	default void logInfo(String message) {
		note(message);
	}

	default void logTaggedInfo(String tag, String message) {
		record(tag, message);
	}

	default void logError(String message) {
		logTaggedInfo(Level.ERROR.name(), message);
	}

	default void logWarning(String message) {
		logTaggedInfo(Level.WARN.name(), message);
	}

	default void logNotice(String message) {
		logInfo(message);
	}

	default void logDebug(String message) {
		logTaggedInfo(Level.DEBUG.name(), message);
	}

	default void setLevel(int level) {
	}

	default int getLevel() {
		return 0;
	}

	default Runner getOwner() {
		return getRunner();
	}

	default String getLabel() {
		return getTitle();
	}

	default void logHint(String message) {
		info(message);
	}

	default List<String> getNames() {
		return getMessages();
	}

	default void setName(String line) {
		addLine(line);
	}

	default void setArguments(String[] lines) {
		addLines(lines);
	}

	default void setDescription(String detail) {
		addDetail(detail);
	}

	default void setLabels(String[] details) {
		addDetails(details);
	}

	default Component createComponent(ComponentKey key) {
		return null;
	}

	default void reset() {
	}

	default AbstractButton createButton() {
		return getButton();
	}

	@Override
	default void refresh() {
		printStatus();
	}

	default boolean validate(Float progress) {
		return updateProgress(progress);
	}

	default float getScale() {
		return getProgress();
	}

	default LogOutput getSettings() {
		return getOutput();
	}

	default void flush() {
	}

	default long getTimeout() {
		return getStartTime();
	}

	default long getSize() {
		return getElapsed();
	}

	default String getName() {
		return getLabel();
	}

	default ProgressPanel getContext() {
		return getPanel();
	}

	default void record(String level, String message) {
	}

	default Runner getRunner() {
		return null;
	}

	default void info(String message) {
	}

	default List<String> getMessages() {
		return null;
	}

	default void addLine(String line) {
	}

	default void addLines(String[] lines) {
	}

	default void addDetail(String detail) {
	}

	default void addDetails(String[] details) {
	}

	default Component createComponent(ViewContext context) {
		return null;
	}

	default AbstractButton getButton() {
		return null;
	}

	default void printStatus() {
	}

	default boolean updateProgress(Float progress) {
		return false;
	}

	default float getProgress() {
		return 0;
	}

	default LogOutput getOutput() {
		return null;
	}

	default void start() {
	}

	default long getStartTime() {
		return 0;
	}

	default long getElapsed() {
		return 0;
	}

	default ProgressPanel getPanel() {
		return null;
	}

	default boolean isVerbose() {
		return getOutput() != null && Log.logger.isDebugEnabled();
	}

	@Override
	default void print(String text) {
		logInfo(text);
	}

	@Override
	default void error(String message) {
		logError(message);
	}

	@Override
	default void error(Throwable e) {
		exception(e);
	}

	default void exception(Throwable e) {
		logError(Log.stackTrace(e));
	}

	default void status(String message) {
		logNotice(message);
	}

	default void setStatus(String message) {
		status(message);
	}

	default void fail(String message) {
		logError(message);
	}

	@Override
	default void addWarning(String message) {
		logWarning(message);
	}

	@Override
	default void addError(String message) {
		logError(message);
	}

	@Override
	default void accept(Float progress, String message) {
		if (progress != null)
			validate(progress);
		if (message != null)
			status(message);
	}

	default Logger2 wrap(BiConsumer<Float, String> target) {
		Logger2 outer = this;
		return new Logger2() {
			@Override
			public void accept(Float progress, String message) {
				target.accept(progress, message);
			}

			@Override
			public void logError(String message) {
				outer.logError(message);
			}
		};
	}

	static void verbose(String message) {
		Log.logger.trace(message);
	}

	default void warn(String message) {
		logWarning(message);
	}

	default void write(String level, Object note) {
		record(level, String.valueOf(note));
	}
}

package unnamed;

import java.util.EventListener;

public interface StepListener extends EventListener {
	default void onEditorUpdated(Event2 event) {
	}

	default void onEditorValueChanged(Event2 event) {
	}

	default void onEditorStateChanged(Event2 event) {
	}

	default void onEditorOpened(Event2 event) {
	}

	default void onItemInserted(Event2 event) {
	}

	default void onItemModified(Event2 event) {
	}

	default void onItemRemoved(Event2 event) {
	}

	default void onEditorClosed(Event2 event) {
	}

	default void onEditorActivated(Event2 event) {
	}

	default void onEditorDeactivated(Event2 event) {
	}

	default void onSelectionChanged(Event2 event) {
	}

	default void onSelectionCleared(Event2 event) {
	}

	default void onRunStarted(Event2 event) {
	}

	default void onRunFinished(Event2 event) {
	}

	default void onRunPaused(Event2 event) {
	}

	default void onRunResumed(Event2 event) {
	}

	default void onRunFailed(Event2 event) {
	}

	default void onStepEntered(Event2 event) {
	}

	default void onStepExited(Event2 event) {
	}

	default void onStepSkipped(Event2 event) {
	}

	default void onEditorRefreshed(Event2 event) {
	}

	default void onEditorReordered(Event2 event) {
	}

	default void onItemsReloaded(Event2 event) {
	}

	default void onItemHover(ItemEvent event) {
	}

	default void onItemPress(ItemEvent event) {
	}

	default void onSelectionTick(SelectionEvent event) {
	}

	default void onSelectionChanged(SelectionEvent event) {
	}

	default void onSelectionHover(SelectionEvent event) {
	}

	default void onToggleTick(ToggleEvent event) {
	}

}

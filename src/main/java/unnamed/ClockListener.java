package unnamed;

import java.util.EventListener;

public interface ClockListener extends EventListener {
	void onClockTick(Event2 event);
	void onClockStop(Event2 event);
	void onClockReset(Event2 event);
	void onClockIdle(Event2 event);
	void onClockBusy(Event2 event);
	void onClockWait(Event2 event);
	void onClockResume(Event2 event);
	void onClockTrim(Event2 event);
	void onClockSync(Event2 event);
	void onClockPause(Event2 event);
	void onClockStart(Event2 event);
	void onClockLock(Event2 event);
	void onClockUnlock(Event2 event);
	void onClockFlush(Event2 event);
	void onClockCancel(Event2 event);
	void onClockRename(Event2 event);
	void onClockReorder(Event2 event);
	void onClockShown(Event2 event);
	void onClockHidden(Event2 event);
	void onClockFocus(Event2 event);
	void onClockBlur(Event2 event);
	void onClockSkip(Event2 event);
	void onClockFail(Event2 event);
}

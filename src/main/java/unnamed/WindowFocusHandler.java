package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowFocusHandler extends WindowAdapter {

	final RecordingDialog owner;

	WindowFocusHandler(RecordingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		for (CaptureSource source : CaptureService.getInstance().getSources()) {
			if (owner.devices.putIfAbsent(source.getName(), source) == null) {
				owner.deviceCombo.addItem(source.getName());
			}
		}
	}
}

package unnamed;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

public class CaptureService {

	private static final CaptureService instance = new CaptureService();

	public static CaptureService getInstance() {
		return instance;
	}

	public List<CaptureSource> getSources() {
		List<CaptureSource> sources = new ArrayList<>();
		if (!GraphicsEnvironment.isHeadless()) {
			for (var device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
				sources.add(new CaptureSource(device));
			}
		}
		return sources;
	}
}

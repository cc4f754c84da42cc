package unnamed;

import java.util.EventListener;

public interface TransformListener extends EventListener {

	void transformChanged(TransformEvent event);
}

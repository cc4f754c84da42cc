package unnamed;

import java.util.EventListener;

/** Told when a transform panel's transform changed. */
public interface TransformListener extends EventListener {

	void transformChanged(TransformEvent event);
}

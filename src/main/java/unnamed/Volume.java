package unnamed;

import geometry2.MutablePoint3d;

/** A volume of the scene: its origin in the frame of a configuration. */
public record Volume(MutablePoint3d getOrigin, Config getFrame) {
}

package unnamed;

import geometry2.MutablePoint3d;

public record Volume(MutablePoint3d getOrigin, Config getFrame) {
}

package unnamed;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

public record SearchResult(MutablePoint3d location, MutableVector3d direction, Credentials credentials) {
}

package unnamed;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

/** An input of a search: a location, the direction to its volume (null: none) and the session's configuration. */
public record SearchResult(MutablePoint3d location, MutableVector3d direction, Credentials credentials) {
}

package unnamed;

import java.io.Serializable;

/**
 * Marker interface that only extends Serializable, adding no members.
 */
public interface SerializableMarker extends Serializable {
}

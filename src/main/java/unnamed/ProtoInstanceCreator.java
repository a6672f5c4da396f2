/*
 * Creates a new message from the given one through newInstance, passing the shared parameter
 * marker object.
 */
package unnamed;

import com.explorestack.protobuf.Message;

public final class ProtoInstanceCreator implements MessageInstantiator {
    @Override
    public final Object createInstance(Message message) {
        return ((com.explorestack.protobuf.v2) message).newInstance(UnusedParameterMarker.instance);
    }
}

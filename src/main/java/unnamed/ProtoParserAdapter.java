/*
 * Parses protobuf input by building an n from the input and extension registry.
 */
package unnamed;

import com.explorestack.protobuf.InvalidProtocolBufferException;

public final class ProtoParserAdapter extends AbstractProtoParser {
    @Override
    public Object parsePartialFrom(com.explorestack.protobuf.h input, com.explorestack.protobuf.t1 registry)
            throws InvalidProtocolBufferException {
        return new com.explorestack.protobuf.n(input, registry);
    }
}

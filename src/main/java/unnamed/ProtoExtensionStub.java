/*
 * Declares a final subclass that adds nothing to its base class.
 */
package unnamed;

public final class ProtoExtensionStub extends com.explorestack.protobuf.c4 {}

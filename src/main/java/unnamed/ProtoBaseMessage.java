/*
 * Declares an abstract subclass of a protobuf library class that adds no members.
 */
package unnamed;

public abstract class ProtoBaseMessage extends com.explorestack.protobuf.c4 {}

/*
 * Declares a subclass of NetworkIconUtils that adds no members of its own.
 */
package unnamed;

public final class PlaceholderHolder extends NetworkIconUtils {}

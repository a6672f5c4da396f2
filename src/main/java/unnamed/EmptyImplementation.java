/*
 * Declares no members of its own, so it adds nothing beyond Implementable.
 */
package unnamed;

public final class EmptyImplementation implements Implementable {
}

/*
 * Handle entry that keeps a reference to the source it was created from.
 */
package unnamed;

public final class ScopedHandle extends HandleEntry
{
	public final HandleSource source;
	
	public ScopedHandle(final HandleSource source) {
		this.source = source;
	}
}

/*
 * Abstract base that combines TimeSource's behavior with the Trackable contract.
 */
package unnamed;

public abstract class AbstractBaseWrapper extends TimeSource implements Trackable {}

package unnamed;

/**
 * Adds no fields or methods beyond ConsumerType.
 */
public final class EmptyConsumer implements ConsumerType {}

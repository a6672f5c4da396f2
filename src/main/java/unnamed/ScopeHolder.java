package unnamed;

/**
 * A SerializableValue that only carries a fixed ScopeOwner reference.
 */
public final class ScopeHolder extends SerializableValue {
  public final ScopeOwner owner;

  public ScopeHolder(ScopeOwner owner) {
    this.owner = owner;
  }
}

package unnamed;

public abstract class SpliceCommand implements MetadataItem {
    @Override
    public String toString() {
        // Uses the runtime subclass name, so each command type reports its own class.
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }
}

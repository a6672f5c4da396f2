package unnamed;

import androidx.media3.common.Metadata;

/**
 * toString names the concrete subclass, for example "SCTE-35 splice command: type=Foo".
 */
public abstract class SpliceCommand implements Metadata.Entry {
    @Override
    public String toString() {
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }
}

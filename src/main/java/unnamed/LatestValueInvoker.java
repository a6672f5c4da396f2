/*
 * Reads the owner's packed offset each time it is invoked and converts it to a value, returning
 * null when the offset is the unset sentinel or PackedOffset reports it invalid.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LatestValueInvoker extends LambdaBase implements Function0
{
    final OffsetValueHolder owner;

    public LatestValueInvoker(final OffsetValueHolder owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // 9205357640488583168L is the packed sentinel for an unset offset
        if (((PackedOffset)this.owner.offsetState.getValue()).packed == 9205357640488583168L || PackedOffset.isInvalid(((PackedOffset)this.owner.offsetState.getValue()).packed)) {
            return null;
        }
        // The state is read again here, so the converter gets the value current at this moment.
        return this.owner.converter.convert(((PackedOffset)this.owner.offsetState.getValue()).packed);
    }
}

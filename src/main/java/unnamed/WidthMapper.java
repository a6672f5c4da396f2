/*
 * Maps a packed size by running its upper 32 bits through a width function, which the only
 * constructor fixes to MapperFunctions.IDENTITY, then repacking it with the lower 32 bits
 * untouched.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class WidthMapper extends LambdaBase implements Function1 {
    final Function1 targetWidth;

    public WidthMapper() {
        super(1);
        this.targetWidth = MapperFunctions.IDENTITY;
    }

    @Override
    public final Object invoke(Object input) {
        // The shift is arithmetic and the int casts truncate, e.g. packed 0x0000000A00000014
        // splits into 10 for the width function and 20 kept as is.
        long packedValue = ((PackedSize)input).packed;
        long transformedSize = SentinelMarker.pack(
                ((Number) this.targetWidth.invoke((int) (packedValue >> 32))).intValue(),
                (int) (packedValue & 0xFFFFFFFFL)
        );
        return new PackedSize(transformedSize);
    }
}

/*
 * Immutable mode, level and scale triple with value equality and a shared DEFAULT of (0, 0, 1.0).
 */
package unnamed;

public final class RenderParams {
    public static final RenderParams DEFAULT = new RenderParams(0, 0, 1.0F);

    public final int mode;
    public final int level;
    public final float scale;

    static {
        // Calls keyOf for 0, 1 and 3 once, when the class loads.
        FieldKeys.keyOf(0);
        FieldKeys.keyOf(1);
        FieldKeys.keyOf(3);
    }

    public RenderParams(int mode, int level, float scale) {
        this.mode = mode;
        this.level = level;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof RenderParams) {
            RenderParams renderParams = (RenderParams) obj;
            // Scale uses ==, so 0.0 equals -0.0 and NaN scales never match across instances.
            return this.mode == renderParams.mode && this.level == renderParams.level && this.scale == renderParams.scale;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Turns -0.0 into 0.0 before taking raw bits, so values equal under == hash alike; for
        // DEFAULT, ((0 + 217) * 31 + 0) * 31 = 208537, plus 1.0F's bits.
        return Float.floatToRawIntBits(this.scale == 0.0F ? 0.0F : this.scale) + ((((this.mode + 217) * 31) + this.level) * 31);
    }
}

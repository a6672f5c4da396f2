/*
 * A Density that reports a font scale and density of 1.0 for every kind value, so unit conversions
 * through it are one to one.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public final class ConstantDensity implements Density {
    public final int kind;

    public ConstantDensity(int i) {
        this.kind = i;
    }

    @Override
    public final float getFontScale() {
        switch (this.kind) {
            case 0:
                return 1.0f;
            default:
                return 1.0f;
        }
    }

    @Override
    public final float getDensity() {
        switch (this.kind) {
            case 0:
                return 1.0f;
            default:
                return 1.0f;
        }
    }
}

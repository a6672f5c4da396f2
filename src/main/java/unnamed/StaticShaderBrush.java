/*
 * Brush that hands back the same shader object for every requested size instead of creating one
 * per call.
 */
package unnamed;

import android.graphics.Shader;

public final class StaticShaderBrush extends AbstractShaderBrush {
    public final Shader shader;

    public StaticShaderBrush(Shader shader) {
        this.shader = shader;
    }

    @Override
    public final Shader createShader(long size) {
        return this.shader;
    }
}

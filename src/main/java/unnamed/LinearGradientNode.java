/*
 * SVG element node that reports the linearGradient tag and holds four length fields for its
 * geometry.
 */
package unnamed;

public final class LinearGradientNode extends SvgElement {
    public SvgLength startPoint;
    public SvgLength endPoint;
    public SvgLength centerPoint;
    public SvgLength radiusPoint;

    @Override
    public final String getTagName() {
        return "linearGradient";
    }
}

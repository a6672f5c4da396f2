/*
 * SVG text container that reports the tag name tspan and exposes its settable text root.
 */
package unnamed;

public final class TextSpanNode extends SvgTextContainer implements SvgTextChild {
    public SvgTextRoot textRoot;

    @Override
    public final String getTagName() {
        return "tspan";
    }

    @Override
    public final SvgTextRoot getTextRoot() {
        return this.textRoot;
    }
}

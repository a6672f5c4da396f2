/*
 * Walks SVG text content for SvgRenderer: enterContainer decides whether to descend into a child
 * element, and processText handles each run of text. Both kinds place runs left to right on a
 * fixed baseline, moving currentX by the measured width of each run. Kind 0, built by the Path
 * constructor, appends glyph outlines to the caller's Path. Kind 1, built by the three-argument
 * constructor, unions text bounds into its own RectF, which callers read from target.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

// Kind 0 collects text outlines into a Path; kind 1 collects text bounds into a RectF.
public final class SvgTextPathProcessor extends SvgTextProcessor {
    public final int kind;
    public final SvgRenderer renderer;
    public final Object target;
    public float currentX;
    public final float baselineY;
    public SvgTextPathProcessor(SvgRenderer svgRenderer, float x, float y, Path path) {
        super();
        kind = 0;
        this.renderer = svgRenderer;
        this.currentX = x;
        this.baselineY = y;
        this.target = path;
    }

    @Override
    public final boolean enterContainer(SvgTextContainer element) {
        switch (kind) {
            case 0:
                if (!(element instanceof SvgTextPath)) {
                    return true;
                }
                Log.w("SVGAndroidRenderer", "Using <textPath> elements in a clip path is not supported.");
                return false;
            default:

                if (element instanceof SvgTextPath) {
                    SvgTextPath textPath = (SvgTextPath) element;
                    // Kind 1 takes a textPath as the bounds of the path it references; a missing
                    // reference only logs a warning, and a referenced element that is not an
                    // SvgPathElement throws ClassCastException.
                    SvgObject referenced = element.document.resolveIri(textPath.href);
                    if (referenced == null) {
                        SvgRenderer.warn("TextPath path reference '%s' not found", textPath.href);
                    } else {
                        SvgPathElement pathElement = (SvgPathElement) referenced;
                        PathBuilder builder = new PathBuilder(pathElement.pathData);
                        Matrix matrix = pathElement.transform;
                        Path path = builder.path;
                        // The element's transform is applied before measuring, so the bounds cover
                        // the path as placed.
                        if (matrix != null) {
                            path.transform(matrix);
                        }
                        RectF rectF = new RectF();
                        path.computeBounds(rectF, true);
                        ((RectF) target).union(rectF);
                    }

                    // Returning false in both branches keeps the textPath's own text from being
                    // visited as ordinary runs.
                    return false;
                }
                return true;
        }
    }

    @Override
    public final void processText(String str) {
        switch (kind) {
            case 0:
                if (renderer.isVisible()) {
                    Path textPath = new Path();
                    ((RendererState) renderer.state).fillPaint.getTextPath(str, 0, str.length(), currentX, baselineY, textPath);

                    ((Path) target).addPath(textPath);
                }
                // Advances even for invisible text, so hidden runs still take up space: from x 10,
                // a run 24 wide moves the next run to 34.
                this.currentX = ((RendererState) renderer.state).fillPaint.measureText(str) + this.currentX;
                break;
            default:
                if (renderer.isVisible()) {
                    Rect rect = new Rect();
                    ((RendererState) renderer.state).fillPaint.getTextBounds(str, 0, str.length(), rect);
                    RectF rectF = new RectF(rect);
                    // getTextBounds measures from a zero origin, so the box is moved to the run's
                    // pen position.
                    rectF.offset(this.currentX, this.baselineY);
                    ((RectF) this.target).union(rectF);
                }
                this.currentX = ((RendererState) renderer.state).fillPaint.measureText(str) + this.currentX;

                break;
        }
    }

    public SvgTextPathProcessor(SvgRenderer svgRenderer, float x, float y) {
        super();
        kind = 1;
        this.renderer = svgRenderer;
        this.target = new RectF();
        this.currentX = x;
        this.baselineY = y;
    }
}

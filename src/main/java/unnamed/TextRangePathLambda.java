/*
 * Adds the selection outline of a character range to a shared Path. The captured start and end are
 * mapped to paragraph offsets with toOffset and checked. The layout's selection path is then
 * shifted by the top padding, translated by the offset packed from 0 and the selection's scale,
 * and appended to the PathWrapper's path.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextRangePathLambda extends LambdaBase implements Function1 {
    final PathTarget $path;
    final int $start;
    final int $end;

    public TextRangePathLambda(PathWrapper pathWrapper, int i, int i2) {
        super(1);
        this.$path = pathWrapper;
        this.$start = i;
        this.$end = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        TextSelection textSelection = (TextSelection) obj;
        PathTarget pathTarget = this.$path;
        int i = this.$start;
        int i2 = this.$end;
        AnnotatedParagraph annotatedParagraph = textSelection.paragraph;
        int offset = textSelection.toOffset(i);
        int offset2 = textSelection.toOffset(i2);
        CharSequence charSequence = annotatedParagraph.text;
        // Offsets must satisfy 0 <= start <= end <= text length, so an end equal to the length is
        // allowed. Offsets 5 and 3 throw IllegalArgumentException with both values and the length
        // in the message.
        if (offset < 0 || offset > offset2 || offset2 > charSequence.length()) {
            String s = StringHelper.build(offset, offset2, "start(", ") or end(", ") is out of range [0..")
                    .append(charSequence.length())
                    .append("], or start > end!")
                    .toString();
            throw new IllegalArgumentException(s.toString());
        }
        Path path = new Path();
        LayoutHolder layoutHolder = annotatedParagraph.layout;
        layoutHolder.layout.getSelectionPath(offset, offset2, path);
        int i3 = layoutHolder.topPadding;
        // The shift is skipped when the padding is 0 or the path is empty.
        if (i3 != 0 && !path.isEmpty()) {
            path.offset(0.0f, i3);
        }
        long g = SentinelMarker.pack(0.0f, textSelection.scale);
        Matrix matrix = new Matrix();
        matrix.setTranslate(OffsetHelper.getX(g), OffsetHelper.getY(g));
        path.transform(matrix);
        ((PathWrapper) pathTarget).path.addPath(path, OffsetHelper.getX(0L), OffsetHelper.getY(0L));
        return Unit.INSTANCE;
    }
}

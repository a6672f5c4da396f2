/*
 * Measures every child once, sizes the layout to the widest and tallest children, and hands
 * placement to a StackPlacementBlock along with the settings, sink and content.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StackMeasurePolicy implements IntrinsicsPolicy {
    public final StackSettings settings;
    public final BrowserEventSink sink;
    public final StackContent content;

    public StackMeasurePolicy(StackSettings stackSettings, BrowserEventSink browserEventSink, StackContent stackContent) {
        this.settings = stackSettings;
        this.sink = browserEventSink;
        this.content = stackContent;
    }

    @Override
    public final Sizeable measure(MeasureScope measureScope, List list, long j) {
        // One constraint set, derived once from the incoming constraints, is shared by every
        // child.
        long constraints = Constraints.copy(0, j, 0, 0, 0, 10);
        int size = list.size();
        ArrayList placeables = new ArrayList(size);
        int size2 = list.size();
        for (int i3 = 0; i3 < size2; i3++) {
            placeables.add(((Measurable) list.get(i3)).measure(constraints));
        }
        // widest placeable
        Integer num = null;
        // With no children the width stays null and becomes 0 below, so an empty stack lays out as
        // 0 by 0; widths of 40, 60 and 50 give 60.
        if (!placeables.isEmpty()) {
            num = ((Placeable) placeables.get(0)).width;
            int lastIndex = placeables.size() - 1;
            for (int i4 = 1; i4 <= lastIndex; i4++) {
                Integer width = ((Placeable) placeables.get(i4)).width;
                if (((Comparable) width).compareTo(num) > 0) {
                    num = width;
                }
            }
        }
        int i = num != null ? num.intValue() : 0;
        // tallest placeable
        Integer num2 = null;
        // Same scan for height, and width and height may come from different children, so sizes of
        // 60x10 and 20x30 give 60 by 30.
        if (!placeables.isEmpty()) {
            num2 = ((Placeable) placeables.get(0)).height;
            int lastIndex = placeables.size() - 1;
            for (int i6 = 1; i6 <= lastIndex; i6++) {
                Integer height = ((Placeable) placeables.get(i6)).height;
                if (((Comparable) height).compareTo(num2) > 0) {
                    num2 = height;
                }
            }
        }
        int i2 = num2 != null ? num2.intValue() : 0;
        StackSettings stackSettings = this.settings;
        // The placement block receives the width but not the height, together with the measured
        // children in input order, and the empty map means no alignment lines are reported.
        return measureScope.layout(i, i2, EmptyMap.INSTANCE, new StackPlacementBlock(stackSettings, i, placeables, this.sink, this.content));
    }
}

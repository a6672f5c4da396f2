/*
 * A measure policy whose default intrinsic-size methods reuse the single abstract measure. Each
 * default wraps every measurable in an IntrinsicMeasurableWrapper and builds an
 * IntrinsicMeasureContext from the owner and its layout direction. It then measures under
 * constraints fixed on one axis and reads the other axis from the returned Sizeable. Implementers
 * only supply measure; the four intrinsics follow from it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface IntrinsicsPolicy {

    /**
     * The only abstract member. All four defaults depend on it returning a Sizeable whose width or
     * height they read.
     */
    Sizeable measure(MeasureContext scope, List measurables, long constraints);

    default int minIntrinsicWidth(IntrinsicOwner owner, List measurables, int height) {
        // Pre-sized to the input count. Indexed access needs a List whose elements are all
        // MeasurableItem, or the cast throws. An empty list still reaches measure, as an empty
        // list.
        ArrayList iBoxMeasurables = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i = 0; i < size; i++) {
            MeasurableItem measurable = (MeasurableItem) measurables.get(i);
            // The min variants pass 2 as the wrapper's first code and the max variants pass 1. The
            // width variants pass 1 as the second code and the height variants pass 2.
            iBoxMeasurables.add(new IntrinsicMeasurableWrapper(measurable, 2, 1, 0));
        }
        // Width variants pass the given height as the second constraints argument together with 7,
        // then return the measured width.
        return measure(new IntrinsicMeasureContext(owner, owner.getLayoutDirection()), iBoxMeasurables, Alignment.constraints(0, height, 7)).getWidth();
    }

    default int maxIntrinsicWidth(IntrinsicOwner owner, List measurables, int height) {
        ArrayList iBoxMeasurables = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i = 0; i < size; i++) {
            MeasurableItem measurable = (MeasurableItem) measurables.get(i);
            iBoxMeasurables.add(new IntrinsicMeasurableWrapper(measurable, 1, 1, 0));
        }
        return measure(new IntrinsicMeasureContext(owner, owner.getLayoutDirection()), iBoxMeasurables, Alignment.constraints(0, height, 7)).getWidth();
    }

    default int minIntrinsicHeight(IntrinsicOwner owner, List measurables, int width) {
        ArrayList iBoxMeasurables = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i = 0; i < size; i++) {
            MeasurableItem measurable = (MeasurableItem) measurables.get(i);
            iBoxMeasurables.add(new IntrinsicMeasurableWrapper(measurable, 2, 2, 0));
        }
        // Height variants pass the given width as the first constraints argument together with 13,
        // then return the measured height.
        return measure(new IntrinsicMeasureContext(owner, owner.getLayoutDirection()), iBoxMeasurables, Alignment.constraints(width, 0, 13)).getHeight();
    }

    default int maxIntrinsicHeight(IntrinsicOwner owner, List measurables, int width) {
        ArrayList iBoxMeasurables = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i = 0; i < size; i++) {
            MeasurableItem measurable = (MeasurableItem) measurables.get(i);
            iBoxMeasurables.add(new IntrinsicMeasurableWrapper(measurable, 1, 2, 0));
        }
        return measure(new IntrinsicMeasureContext(owner, owner.getLayoutDirection()), iBoxMeasurables, Alignment.constraints(width, 0, 13)).getHeight();
    }
}

/*
 * Layout modifier that measures its child with unchanged constraints and reports the child's own
 * size, while placement is delegated to ZIndexPlacement.
 */
package unnamed;

public final class ZIndexModifier extends ModifierNode implements LayoutModifier {
    public float zIndex;

    @Override
    public Sizeable measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        Placeable placeable = measurable.measure(constraints);

        int width = placeable.width;
        int height = placeable.height;

        // The placement block gets this node, so the zIndex value can be read when placement runs.
        ZIndexPlacement placementBlock = new ZIndexPlacement(placeable, this);

        return measureScope.layout(width, height, EmptyAlignmentLines.INSTANCE, placementBlock);
    }

    @Override
    public String toString() {
        return ComposeNodeHelper.appendAndBuild(new StringBuilder("ZIndexModifier(zIndex="), zIndex, ')');
    }
}

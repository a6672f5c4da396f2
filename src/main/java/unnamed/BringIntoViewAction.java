/*
 * Computes the bounds a child should take after its scroll container brings it into view, moving
 * the target bounds by the container's scroll offset.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class BringIntoViewAction extends LambdaBase implements Function0 {
    final ScrollContainerNode owner;
    final Coordinates childCoordinates;
    final Function0 boundsProvider;

    public BringIntoViewAction(ScrollContainerNode owner, NodeCoordinates childCoordinates, Function0 boundsProvider) {
        super(0);
        this.owner = owner;
        this.childCoordinates = childCoordinates;
        this.boundsProvider = boundsProvider;
    }

    @Override
    public final Object invoke() {
        Bounds bounds = ScrollContainerNode.computeTargetBounds(this.owner, this.childCoordinates, this.boundsProvider);
        // No target bounds means there is nothing to bring into view.
        if (bounds == null) {
            return null;
        }
        ContainerLayout container = this.owner.container;
        long size = container.size;
        // A packed size of zero means the container has not been placed yet, so no offset can be
        // computed.
        if (!IntSizes.isEqual(size, 0L)) {
            // The XOR flips the top bit of each packed 32-bit half, negating both offset
            // components so the bounds shift against the scroll.
            return bounds.translate(container.computeScrollOffset(bounds, size) ^ 0x8000000080000000L);
        }
        IllegalStateHelper.throwIllegalState("Expected BringIntoViewRequester to not be used before parents are placed.");
        return null;
    }
}

/*
 * A layout node that measures one child and, while a visibility transition is in progress,
 * animates the size it reports, a placement offset and a slide offset toward targets built from a
 * reference size. A lookahead pass only measures the child and records its packed size in
 * lastSize. The main pass uses that recorded size as the reference for the size, offset and slide
 * targets, and falls back to the freshly measured size when nothing has been recorded. An
 * alignment rule is resolved from the enter or exit size-change data once per transition and kept
 * in cachedOutline until the current and target states match again. When isEnabled returns false,
 * the child is measured and placed without animation.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class AnimatedEnterExitTransition extends MeasuringNode {
    public StateTransition transition;
    public LazyAnimation slideIn;
    public LazyAnimation slideOut;
    public LazyAnimation changeSize;
    public EnterSpec enterData;
    public AnimationData animationData;
    public ExitSpec exitData;
    public Function0 isEnabled;
    /**
     * Packed size from the latest lookahead measure: the width is in the high 32 bits and the
     * height in the low 32 bits, as measure unpacks them.
     */
    public long lastSize;
    /**
     * Alignment for the transition in progress; it is cleared to null whenever the current and
     * target states are equal, so the next transition resolves its own rule.
     */
    public AlignmentRule cachedOutline;
    public final SizeSpecProvider lookaheadEnterObserver;
    public final OffsetSpecProvider lookaheadExitObserver;

    public AnimatedEnterExitTransition(StateTransition transition, LazyAnimation slideIn, LazyAnimation slideOut, LazyAnimation changeSize, EnterSpec enterData, ExitSpec exitData, Function0 isEnabled, AnimationData animationData) {
        this.transition = transition;
        this.slideIn = slideIn;
        this.slideOut = slideOut;
        this.changeSize = changeSize;
        this.enterData = enterData;
        this.exitData = exitData;
        this.isEnabled = isEnabled;
        this.animationData = animationData;
        this.lastSize = androidx.compose.animation.b.a;
        ConstraintMath.create(0, 0, 15);
        this.lookaheadEnterObserver = new SizeSpecProvider(this);
        this.lookaheadExitObserver = new OffsetSpecProvider(this);
    }

    @Override
    public final void onReset() {
        // Restores the constructor's initial value, so the next main pass uses the measured size
        // as the reference until a lookahead pass records a new one.
        this.lastSize = androidx.compose.animation.b.a;
    }

    /**
     * Going from PreEnter to Visible, the enter spec's size-change alignment wins and the exit
     * spec's is the fallback; every other segment reverses that order. The result is null when
     * neither spec has size-change data, or when the fallback's alignment is null. The casts
     * require the EnterSpecImpl and ExitSpecImpl implementations.
     */
    public final AlignmentRule resolveOutline() {
        AlignmentRule outline;
        if (this.transition.segment().isTransitioningTo(VisibilityPhase.PreEnter, VisibilityPhase.Visible)) {
            SizeChange sizeChange = ((EnterSpecImpl)this.enterData).data.sizeChange;
            if (sizeChange != null && (outline = sizeChange.alignment) != null) {
                return outline;
            }
            sizeChange = ((ExitSpecImpl)this.exitData).data.sizeChange;
            if (sizeChange != null) {
                outline = sizeChange.alignment;
                return outline;
            }
        } else {
            SizeChange sizeChange2 = ((ExitSpecImpl)this.exitData).data.sizeChange;
            if (sizeChange2 != null && (outline = sizeChange2.alignment) != null) {
                return outline;
            }
            sizeChange2 = ((EnterSpecImpl)this.enterData).data.sizeChange;
            if (sizeChange2 != null) {
                outline = sizeChange2.alignment;
                return outline;
            }
        }
        return null;
    }

    @Override
    public final MeasureOutcome measure(MeasureContext context, MeasurableChild measurable, long constraints) {
        Object currentState = this.transition.currentState();
        Object targetState = this.transition.targetState.getValue();
        AnimationHandle sizeAnimation = null;
        // States are compared by identity; equal states mean no transition is running.
        if (currentState == targetState) {
            this.cachedOutline = null;
        } else if (this.cachedOutline == null) {
            AlignmentRule outline = this.resolveOutline();
            // Alignments.FALLBACK stands in for a null result, so cachedOutline becomes non-null
            // and resolution runs only once per transition.
            this.cachedOutline = outline == null ? Alignments.FALLBACK : outline;
        }
        boolean lookingAhead = context.isLookingAhead();
        EmptyLineMap lines = EmptyLineMap.INSTANCE;
        // The lookahead pass measures without animating and stores the size that the following
        // main pass uses as its reference.
        if (lookingAhead) {
            PlacedItem placed = measurable.measure(constraints);
            long size = SizePacking.pack(placed.width, placed.height);
            this.lastSize = size;
            return context.layout((int)(size >> 32), (int)(size & 0xFFFFFFFFL), lines, new LookaheadPlacement(placed));
        }
        if ((Boolean)this.isEnabled.invoke()) {
            AnimationData data = this.animationData;
            LazyAnimation animation = data.animation;
            StateTransition stateTransition = data.transition;
            EnterSpec enter = data.enter;
            ExitSpec exit = data.exit;
            // The layer animation exists only when the animation data supplies a LazyAnimation;
            // otherwise LayerBlock receives null.
            AnimationHandle layerAnimation = animation != null ? animation.animate(new EnterExitSpec(enter, exit), new EnterExitTarget(enter, exit)) : null;
            if (stateTransition.currentState() == VisibilityPhase.PreEnter) {
                TransitionData exitTransitionData = ((ExitSpecImpl)exit).data;
            } else {
                TransitionData exitTransitionData = ((ExitSpecImpl)exit).data;
            }
            LayerBlock layerBlock = new LayerBlock(layerAnimation, null, null);
            PlacedItem placed = measurable.measure(constraints);
            long measuredSize = SizePacking.pack(placed.width, placed.height);
            long referenceSize;
            // A recorded lookahead size takes priority; the size measured in this pass is used
            // only while lastSize still holds its initial value.
            if (!PackedSize.sameAs(this.lastSize, androidx.compose.animation.b.a)) {
                referenceSize = this.lastSize;
            } else {
                referenceSize = measuredSize;
            }
            LazyAnimation sizeSlot = this.slideIn;
            if (sizeSlot != null) {
                // The size animation runs only when slideIn is set, and its target function is
                // built from the reference size.
                SizeTargetFn sizeTarget = new SizeTargetFn(this, referenceSize);
                sizeAnimation = sizeSlot.animate(this.lookaheadEnterObserver, sizeTarget);
            }
            // The animated size, or the measured size when no size animation exists, is
            // constrained to the incoming constraints before it is reported as this node's size.
            long size = ConstraintMath.constrain(constraints, sizeAnimation != null ? ((PackedSize)sizeAnimation.getValue()).packed : measuredSize);
            LazyAnimation offsetSlot = this.slideOut;
            // Without slideOut the offset is the packed value 0L.
            long offset = offsetSlot != null ? ((PackedOffset)offsetSlot.animate(TransitionSpecs.OFFSET, new OffsetTargetFn(this, referenceSize)).getValue()).packed : 0L;
            LazyAnimation slideSlot = this.changeSize;
            long slideOffset;
            if (slideSlot != null) {
                SlideTargetFn slideTarget = new SlideTargetFn(this, referenceSize);
                slideOffset = ((PackedOffset)slideSlot.animate(this.lookaheadExitObserver, slideTarget).getValue()).packed;
            } else {
                slideOffset = 0L;
            }
            AlignmentRule outline = this.cachedOutline;
            // The alignment offset maps the reference size into the constrained size using
            // left-to-right direction, and the slide offset is then added to it. Without a cached
            // rule only the slide offset remains.
            long alignedOffset = PackedOffset.plus(outline != null ? outline.align(referenceSize, size, LayoutDir.Ltr) : 0L, slideOffset);
            return context.layout((int)(size >> 32), (int)(size & 0xFFFFFFFFL), lines, new AnimatedPlacement(placed, alignedOffset, offset, layerBlock));
        }
        // Disabled path: the child's own measured size is reported and the child is placed
        // directly.
        PlacedItem placed = measurable.measure(constraints);
        return context.layout(placed.width, placed.height, lines, new DirectPlacement(placed));
    }
}

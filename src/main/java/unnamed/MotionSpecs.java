/*
 * Builds enter and exit animations, each wrapping one TransitionData that carries exactly one of a
 * fade, slide or size-change part, plus a fixed int chosen per factory. Paired factories build the
 * same shapes for EnterAnimation and ExitAnimation and differ only in the wrapper and in the
 * lambda that maps sizes or offsets. Where a factory takes fillMode, its low bits can replace the
 * caller's spec with a built-in spring and choose the alignment. The static block prepares three
 * spring specs when the class loads.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

// Factories for enter and exit animations; bit 1 of fillMode selects the default spec, bit 2 the default alignment.
public abstract class MotionSpecs {
    /**
     * Three specs built in the static block: spring(5, null), then spring(1, ...) over an offset
     * and over a size, each packed from (1, 1).
     */
    public final static SpringAnimation defaultSpec;
    public final static SpringAnimation fastSpec;
    public final static SpringAnimation slowSpec;

    /**
     * The alignment is fixed at bottom; it is not top and it equals itself, so the chain always
     * yields bottomCenter.
     */
    public static ExitAnimation defaultAnimatedLayout() {
        Map thresholds = VisibilityThresholds.thresholds;
        long packed = SizePacking.pack(1, 1);
        SpringAnimation spec = Animations.spring(1, new SizeValue(packed));
        VerticalBiasAlignment alignment = AlignmentCompanion.bottom;
        return buildAnimatedLayout(alignment.equals(AlignmentCompanion.top) ? AlignmentCompanion.topCenter : alignment.equals(alignment) ? AlignmentCompanion.bottomCenter : AlignmentCompanion.center, spec, new ExitHeightLambda());
    }

    public static final ExitAnimation buildAnimatedLayout(ContentAlignment alignment, FiniteAnimation spec, Function1 sizeFunction) {
        return new ExitAnimation(new TransitionData(null, null, new SizeChangeData(alignment, spec, sizeFunction), null, 59));
    }

    /**
     * Bit value 1 swaps sizeTransform for a spring over size (1, 1); bit value 2 picks end,
     * otherwise start. For fillMode 3 the result uses that spring and centerEnd; for 0 it uses the
     * caller's spec and centerStart.
     */
    public static ExitAnimation createAnimatedLayout(AnimationBase sizeTransform, int fillMode) {
        FiniteAnimation spec = sizeTransform;
        BiasAlignment end = AlignmentCompanion.end;
        BiasAlignment start = AlignmentCompanion.start;
        if ((fillMode & 1) != 0) {
            Map thresholds = VisibilityThresholds.thresholds;
            long packed = SizePacking.pack(1, 1);
            spec = Animations.spring(1, new SizeValue(packed));
        }
        BiasAlignment alignment;
        if ((fillMode & 2) != 0) {
            alignment = end;
        } else {
            alignment = start;
        }
        return buildAnimatedLayout(ComposeValueUtils.areEqual(alignment, start) ? AlignmentCompanion.centerStart : ComposeValueUtils.areEqual(alignment, end) ? AlignmentCompanion.centerEnd : AlignmentCompanion.center, spec, new WidthMapper());
    }

    /**
     * Builds a slide part from spec, with offset wrapped in ExitSlideLambda.
     */
    public static final ExitAnimation createFadeLayout(FiniteAnimation spec, Function1 offset) {
        ExitSlideLambda slide = new ExitSlideLambda(offset);
        return new ExitAnimation(new TransitionData(null, new SlideData(spec, slide), null, null, 61));
    }

    /**
     * Builds a fade part; bit value 1 of fillMode replaces sizeTransform with a call to
     * Animations.spring(5, null).
     */
    public static ExitAnimation createLayoutSpec(AnimationBase sizeTransform, int fillMode) {
        FiniteAnimation spec = (fillMode & 1) != 0 ? Animations.spring(5, null) : sizeTransform;
        return new ExitAnimation(new TransitionData(new FadeData(spec), null, null, null, 62));
    }

    /**
     * Enter counterpart of createAnimatedLayout: same fillMode rules and alignment mapping, with
     * EnterWidthLambda as the size function.
     */
    public static EnterAnimation createTransitionSpec(AnimationBase sizeTransform, int fillMode) {
        FiniteAnimation spec = sizeTransform;
        BiasAlignment end = AlignmentCompanion.end;
        BiasAlignment start = AlignmentCompanion.start;
        if ((fillMode & 1) != 0) {
            Map thresholds = VisibilityThresholds.thresholds;
            long packed = SizePacking.pack(1, 1);
            spec = Animations.spring(1, new SizeValue(packed));
        }
        BiasAlignment alignment;
        if ((fillMode & 2) != 0) {
            alignment = end;
        } else {
            alignment = start;
        }
        return buildTransition(ComposeValueUtils.areEqual(alignment, start) ? AlignmentCompanion.centerStart : ComposeValueUtils.areEqual(alignment, end) ? AlignmentCompanion.centerEnd : AlignmentCompanion.center, spec, new EnterWidthLambda());
    }

    public final static EnterAnimation buildTransition(ContentAlignment alignment, FiniteAnimation spec, Function1 sizeFunction) {
        return new EnterAnimation(new TransitionData(null, null, new SizeChangeData(alignment, spec, sizeFunction), null, 59));
    }

    /**
     * Enter fade part; bit value 1 of i selects spring(5, null), as in createLayoutSpec.
     */
    public static EnterAnimation createFlowSpec(AnimationBase sizeTransform, int i) {
        FiniteAnimation spec = (i & 1) != 0 ? Animations.spring(5, null) : sizeTransform;
        return new EnterAnimation(new TransitionData(new FadeData(spec), null, null, null, 62));
    }

    public final static EnterAnimation createFadeFlow(FiniteAnimation spec, Function1 offset) {
        EnterSlideLambda slide = new EnterSlideLambda(offset);
        return new EnterAnimation(new TransitionData(null, new SlideData(spec, slide), null, null, 61));
    }

    /**
     * Same fixed bottomCenter alignment and size spring as defaultAnimatedLayout, wrapped as an
     * enter animation with EnterHeightLambda.
     */
    public static EnterAnimation defaultTransition() {
        Map thresholds = VisibilityThresholds.thresholds;
        long packed = SizePacking.pack(1, 1);
        SpringAnimation spec = Animations.spring(1, new SizeValue(packed));
        VerticalBiasAlignment alignment = AlignmentCompanion.bottom;
        return buildTransition(alignment.equals(AlignmentCompanion.top) ? AlignmentCompanion.topCenter : alignment.equals(alignment) ? AlignmentCompanion.bottomCenter : AlignmentCompanion.center, spec, new EnterHeightLambda());
    }

    static {
        ConversionLambda toVector = ConversionLambda.toVector;
        ConversionLambda fromVector = ConversionLambda.fromVector;
        TwoWayConversion converter = Converters.defaultConverter;
        new TwoWayConversion(toVector, fromVector);
        defaultSpec = Animations.spring(5, null);
        Map map = VisibilityThresholds.thresholds;

        long packed = OffsetPacking.pack(1, 1);

        fastSpec = Animations.spring(1, new OffsetValue(packed));

        packed = SizePacking.pack(1, 1);
        slowSpec = Animations.spring(1, new SizeValue(packed));
    }
}

/*
 * Function that re-runs the lazy column composable with all the layout arguments captured when it
 * was created, given a Composer and an int.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyColumnLambda extends LambdaBase implements Function2 {
    final BiasAlignment horizontalAlignment;
    final ArrangementSpec verticalArrangement;
    /**
     * Changed flags from the first call; they are passed on with bit 1 set.
     */
    final int changedBits;
    final PaddingSpec contentPadding;
    final Function1 content;
    final boolean reverseLayout;
    /**
     * Passed on unchanged, unlike changedBits.
     */
    final int defaultBits;
    final FlingSpec flingBehavior;
    final Modifier modifier;
    final LazyListItem state;
    final boolean userScrollEnabled;

    public LazyColumnLambda(Modifier modifier, LazyListItem state, PaddingSpec contentPadding, boolean reverseLayout, ArrangementSpec verticalArrangement, BiasAlignment horizontalAlignment, FlingSpec flingBehavior, boolean userScrollEnabled, Function1 content, int changedBits, int defaultBits) {
        super(2);
        this.modifier = modifier;
        this.state = state;
        this.contentPadding = contentPadding;
        this.reverseLayout = reverseLayout;
        this.verticalArrangement = verticalArrangement;
        this.horizontalAlignment = horizontalAlignment;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.content = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer)obj;
        ((Number)obj2).intValue();
        // The int argument is ignored. Only changedBits goes through ChangedFlagsHelper after
        // OR-ing in 1, so captured bits 0b10 are passed as the adjusted form of 0b11. The
        // modifier, state, padding, arrangement, alignment, fling, scroll flag and content are
        // passed in the same order as the constructor takes them.
        LightModeIcons.lazyColumn(this.modifier, this.state, this.contentPadding, this.reverseLayout, this.verticalArrangement, this.horizontalAlignment, this.flingBehavior, this.userScrollEnabled, this.content, composer, ChangedFlagsHelper.updateChangedFlags(this.changedBits | 1), this.defaultBits);
        return Unit.INSTANCE;
    }
}

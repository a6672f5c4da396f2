/*
 * Single Comparator class whose behavior is chosen by kind. The target field holds whatever that
 * strategy needs: a sort context, an array of key selectors, a scorer, or another context. Because
 * kind is final, one instance always applies the same strategy on every compare call.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.core.ai.AdvancedImageTextProcessor;
import com.eldetia.cosmoscreenimagetranslate.core.ai.ProcessorSortContext;
import com.eldetia.cosmoscreenimagetranslate.service.TextLayoutManager;
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReaderViewModel;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/** Comparator that picks its comparison strategy by {@code kind}. */
public final class MultiComparator implements Comparator {
    /**
     * Selects the branch in compare; values 0 to 8 each have their own case, and any other value
     * takes the default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, since each branch casts it; a mismatch throws
     * ClassCastException on the first compare.
     */
    public final Object target;

    public MultiComparator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                return AdvancedImageTextProcessor.compareByFirstKey((ProcessorSortContext) this.target, left, right);
            case 1:
                return AdvancedImageTextProcessor.compareBySecondKey((ProcessorSortContext) this.target, left, right);
            case 2:
                return AdvancedImageTextProcessor.compareByThirdKey((ProcessorSortContext) this.target, left, right);
            case 3:
                return AdvancedImageTextProcessor.compareByFourthKey((ProcessorSortContext) this.target, left, right);
            case 4:
                // Compares by each key selector in turn until one of them differs.
                int i = 0;
                for (Function1 function1 : (Function1[]) this.target) {
                    i = LightModeIcons.compareValues((Comparable) function1.invoke(left), (Comparable) function1.invoke(right));
                    if (i != 0) {
                        break;
                    }
                }
                // If every selector ties, or the array is empty, the result stays 0.
                return i;
            case 5:
                ItemScorer itemScorer = (ItemScorer) this.target;
                // Subtracting left's score from right's sorts higher scores first: scores 3 and 7
                // give 7 - 3 = 4, so left sorts after right.
                return itemScorer.getScore(right) - itemScorer.getScore(left);
            case 6:
                EntryScorer entryScorer = (EntryScorer) this.target;
                return entryScorer.getScore(right) - entryScorer.getScore(left);
            case 7:
                return ReaderViewModel.invokeComparator((ReaderSortContext) this.target, left, right);
            case 8:
                return TextLayoutManager.invokeComparator((LayoutSortContext) this.target, left, right);
            default:
                return yads.ij1.a((yads.hj1) this.target, left, right);
        }
    }
}

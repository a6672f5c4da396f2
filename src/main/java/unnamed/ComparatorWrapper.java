/*
 * Comparator whose behaviour is picked by a kind code. It can chain another comparator with a
 * tie-breaker, order entries by their position in a list, or order media file pairs by how close
 * their pixel area is to a picker's target area. The untyped comparator field holds whatever each
 * kind needs: a Comparator, another ComparatorWrapper, a List or a media picker. The kind and that
 * object must therefore agree, or compare throws ClassCastException.
 */
package unnamed;

import android.util.Pair;

import java.util.Comparator;
import java.util.List;

public final class ComparatorWrapper implements Comparator {
    public final int kind;
    public final Object comparator;

    public ComparatorWrapper(Object comparator, int kind) {
        this.kind = kind;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result;
        Object target = this.comparator;
        int kind = this.kind;
        int order = 0;
        switch (kind) {
            case 0:
                // Kind 0 uses the primary comparator first, and equal results fall through to
                // SortableItem.COMPARATOR on the entries' items, so both elements must be
                // RankedEntry.
                result = ((Comparator) target).compare(first, second);
                if (result == 0) {
                    return SortableItem.COMPARATOR.compare(((RankedEntry) first).item, ((RankedEntry) second).item);
                }
                return result;
            case 1:
                // Kind 1 delegates to another wrapper and breaks any remaining tie by comparing
                // the entries' rank values.
                result = ((ComparatorWrapper) target).compare(first, second);
                if (result == 0) {
                    return LightModeIcons.compareValues(Integer.valueOf(((RankedEntry) first).rank), Integer.valueOf(((RankedEntry) second).rank));
                }
                return result;
            case 2: {
                Pair firstPair = (Pair) first;
                Pair secondPair = (Pair) second;
                int firstWidth = ((MediaFileTag) firstPair.second).getIntAttribute("width");
                // Area is width times height of the pair's second element. For example, 1280x720
                // gives 921600, which is a distance of 78400 from a target of 1000000.
                int firstArea = ((MediaFileTag) firstPair.second).getIntAttribute("height") * firstWidth;
                int secondWidth = ((MediaFileTag) secondPair.second).getIntAttribute("width");
                int secondArea = ((MediaFileTag) secondPair.second).getIntAttribute("height") * secondWidth;
                ScreenAreaMediaPicker picker = (ScreenAreaMediaPicker) target;
                int firstDiff = Math.abs(firstArea - ScreenAreaMediaPicker.targetArea(picker));
                int secondDiff = Math.abs(secondArea - ScreenAreaMediaPicker.targetArea(picker));
                VastLogger.debug("DefaultMediaPicker", "AreaComparator: obj1 - %d, obj2 - %d", new Object[]{Integer.valueOf(firstDiff), Integer.valueOf(secondDiff)});
                // A smaller distance from the target area sorts first, so the media closest to the
                // target size leads. Equal distances compare as 0.
                if (firstDiff < secondDiff) {
                    order = -1;
                } else if (firstDiff > secondDiff) {
                    order = 1;
                }
                return order;
            }
            case 3: {
                OrderedEntry firstEntry = (OrderedEntry) first;
                OrderedEntry secondEntry = (OrderedEntry) second;
                List list = (List) target;
                // Kind 3 orders entries by where their keys appear in the list. A key absent from
                // the list gets index -1 and so sorts before every key that is present.
                int firstIndex = list.indexOf(firstEntry.key);
                int secondIndex = list.indexOf(secondEntry.key);
                if (firstIndex < secondIndex) {
                    order = -1;
                } else if (firstIndex != secondIndex) {
                    order = 1;
                }
                return order;
            }
            // Any other kind repeats the kind 2 area ordering, but for MediaFileElement pairs with
            // a ContextMediaPicker target and the IabLogger.
            default: {
                Pair firstPair = (Pair) first;
                Pair secondPair = (Pair) second;
                int firstWidth = ((MediaFileElement) firstPair.second).getIntAttribute("width");
                int firstArea = ((MediaFileElement) firstPair.second).getIntAttribute("height") * firstWidth;
                int secondWidth = ((MediaFileElement) secondPair.second).getIntAttribute("width");
                int secondArea = ((MediaFileElement) secondPair.second).getIntAttribute("height") * secondWidth;
                ContextMediaPicker picker = (ContextMediaPicker) target;
                int firstDiff = Math.abs(firstArea - ContextMediaPicker.targetArea(picker));
                int secondDiff = Math.abs(secondArea - ContextMediaPicker.targetArea(picker));
                IabLogger.debug("DefaultMediaPicker", "AreaComparator: obj1 - %d, obj2 - %d", new Object[]{Integer.valueOf(firstDiff), Integer.valueOf(secondDiff)});
                if (firstDiff < secondDiff) {
                    order = -1;
                } else if (firstDiff > secondDiff) {
                    order = 1;
                }
                return order;
            }
        }
    }

    /**
     * Convenience constructor that always builds kind 0, which needs a Comparator in the field.
     */
    public ComparatorWrapper(Comparator comparator) {
        this.kind = 0;
        this.comparator = comparator;
    }
}

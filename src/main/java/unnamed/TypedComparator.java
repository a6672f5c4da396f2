/*
 * A single Comparator type that stands in for many. kind, fixed at construction, selects the
 * static comparison that compare delegates to and the type both arguments are cast to. Kinds 0 to
 * 19 each have their own case, and any other value goes to the default case. Arguments of the
 * wrong type for the chosen kind fail with ClassCastException.
 */
package unnamed;

import android.net.wifi.ScanResult;

import java.io.File;
import java.util.Comparator;
import java.util.List;

public final class TypedComparator implements Comparator {
    public final int kind;

    /**
     * kind is not range-checked here, so an unmatched value is only caught when the default case
     * casts the arguments.
     */
    public TypedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return yads.md1.a((yads.qr) first, (yads.qr) second);

            case 1:
                return yads.no.a((yads.mo) first, (yads.mo) second);

            case 2:
                return yads.ny2.a((yads.my2) first, (yads.my2) second);

            case 3:
                return yads.ny2.b((yads.my2) first, (yads.my2) second);

            case 4:
                return yads.qe0.a((yads.qe0) first, (yads.qe0) second);

            case 5:
                return yads.qe0.b((yads.qe0) first, (yads.qe0) second);

            case 6:
                return yads.qi0.a((yads.oi0) first, (yads.oi0) second);

            case 7:
                return yads.re0.a((Integer) first, (Integer) second);

            case 8:
                return yads.re0.b((Integer) first, (Integer) second);

            case 9:
                return yads.ne0.a((List) first, (List) second);

            case 10:
                return yads.qe0.a((List) first, (List) second);

            case 11:
                return yads.ge0.a((List) first, (List) second);

            case 12:
                return yads.sl3.a((yads.sl3) first, (yads.sl3) second);

            case 13:
                // Kind 13 calls a shared two-argument function and unboxes its Number result to an
                // int.
                return ((Number) ComparisonFunctions.compareFunction.invoke(first, second)).intValue();

            case 14:
                return com.my.target.w1.a((File) first, (File) second);

            case 15:
                return com.my.target.z1.f.a((ScanResult) first, (ScanResult) second);

            case 16:
                return com.my.target.za.a((com.my.target.o8) first, (com.my.target.o8) second);

            case 17:
                return com.my.target.za.b((com.my.target.w8) first, (com.my.target.w8) second);

            case 18:
                return com.my.target.za.a((com.my.target.w8) first, (com.my.target.w8) second);

            case 19:
                return yads.zl3.a((yads.rl3) first, (yads.rl3) second);

            default:
                // Every kind below 0 or above 19 lands here.
                return yads.zs.a((yads.zs) first, (yads.zs) second);
        }
    }
}

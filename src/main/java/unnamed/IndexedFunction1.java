/*
 * A one-argument function whose behavior depends on kind. Kind 0 always throws an
 * IndexOutOfBoundsException that mentions the stored index. Kind 1 builds skeleton grid items for
 * that index. Any other kind passes the index and the JSON builder to IabConsentImpl.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.ui.common.ShimmerSkeletonKt;

import kotlin.jvm.functions.Function1;

import org.bidon.sdk.regulation.impl.IabConsentImpl;
import org.bidon.sdk.utils.json.JsonObjectBuilder;

public final class IndexedFunction1 implements Function1 {
    public final int kind;
    public final int index;

    /**
     * The parameter order, index then kind, is the reverse of the field order.
     */
    public IndexedFunction1(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                ((Integer) p1).intValue();
                // Before the throw, p1 must be an Integer, or the cast fails first with
                // ClassCastException.
                throw new IndexOutOfBoundsException(StringUtil.concat("Collection doesn't contain element at index ", index, '.'));
            }
            case 1:
                return ShimmerSkeletonKt.skeletonGridItems(index, (SkeletonState) p1);
            default:
                // Every kind other than 0 and 1 comes here.
                return IabConsentImpl.a(index, (JsonObjectBuilder) p1);
        }
    }
}

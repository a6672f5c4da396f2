/*
 * A one-argument predicate that returns true when the given name is not among a deep link
 * pattern's argument names, the names in each argument group, or its extra argument names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class DeepLinkFilter extends LambdaBase implements Function1 {
    final DeepLinkPattern navDeepLink;

    public DeepLinkFilter(DeepLinkPattern ugEventJsonParser) {
        super(1);
        this.navDeepLink = ugEventJsonParser;
    }

    @Override
    public final Object invoke(Object obj) {
        String uri = (String) obj;
        // Fails with a NullPointerException on a null name.
        uri.getClass();
        ArrayList arrayList = this.navDeepLink.argumentNames;
        // The combined name list is rebuilt on every call, so each lookup is linear in the total
        // number of names.
        Iterable iterable = (Iterable) ((Map) this.navDeepLink.argumentGroupsLazy.getValue()).values();
        ArrayList arrayList2 = new ArrayList();
        for (ArgumentGroup group : (Iterable<ArgumentGroup>) iterable) {
            MutableCollectionOps.addAll(arrayList2, group.names);
        }
        return !IterableOps.plus(IterableOps.plus(arrayList, arrayList2), (Iterable) (List) this.navDeepLink.extraArgumentNamesLazy.getValue()).contains(uri);
    }
}

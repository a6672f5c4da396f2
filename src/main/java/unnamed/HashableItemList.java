/*
 * Wraps a list of HashableItem for the div JSON layer, serializing through the built-in parser
 * component and caching two hashes. propertiesHash depends only on the class, and hash adds each
 * item's hash to it. Both are computed once and kept in nullable fields, so changes to the list
 * after the first hash call do not show in later results.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import java.util.List;

import org.json.JSONObject;

public final class HashableItemList implements JSONSerializable, Hashable {
    /**
     * Stays null until the first hash() call.
     */
    public Integer cachedHash;
    public Integer cachedPropertiesHash;
    public final List<HashableItem> items;

    public HashableItemList(List<HashableItem> list) {
        this.items = list;
    }

    @Override
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int propertiesHash = propertiesHash();
        int itemsHash = 0;
        // Summing makes the result independent of order: items hashing 3 and 5 give propertiesHash
        // + 8 either way, and int overflow wraps.
        for (HashableItem item : this.items) {
            itemsHash += item.hash();
        }
        int result = propertiesHash + itemsHash;
        this.cachedHash = Integer.valueOf(result);
        return result;
    }

    @Override
    public final int propertiesHash() {
        Integer num = this.cachedPropertiesHash;
        if (num != null) {
            return num.intValue();
        }
        // The Kotlin class's hash is used, so every instance shares the same propertiesHash.
        int hashCode = ReflectionHolder.factory.getOrCreateKotlinClass(HashableItemList.class).hashCode();
        this.cachedPropertiesHash = Integer.valueOf(hashCode);
        return hashCode;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Serialization is handed entirely to the parser component's serializer, together with the
        // built-in parsing context.
        return ((ItemListSerializer) BuiltInParserKt.getBuiltInParserComponent().w1.getValue())
                .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}

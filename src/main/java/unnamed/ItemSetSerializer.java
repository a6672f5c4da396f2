/*
 * Converts ItemSet values to and from JSON objects, using the holder's setItemSerializer for every
 * element. Parsing reads only the "items" list and checks it with ListValidators.items. Writing
 * emits the same "items" list and then a "type" field of "set". deserialize and serialize cast
 * their untyped argument and delegate to these two methods.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemSetSerializer implements Serializer, Deserializer {
    public final LazyValueHolder parent;

    public ItemSetSerializer(LazyValueHolder lazyValueHolder) {
        this.parent = lazyValueHolder;
    }

    public final ItemSet parseItemSet(ParsingContext parsingContext, JSONObject jsonObject) throws JSONException {
        return new ItemSet(JsonPropertyParser.readList(parsingContext, jsonObject, "items", this.parent.setItemSerializer, ListValidators.items));
    }

    public final JSONObject writeItemSet(ParsingContext parsingContext, ItemSet itemSet) {
        JSONObject jsonObject = new JSONObject();
        JsonPropertyParser.writeList(parsingContext, jsonObject, "items", itemSet.items, this.parent.setItemSerializer);
        // The discriminator is written after the items; parseItemSet does not read it back.
        JsonPropertyParser.write(parsingContext, jsonObject, "type", "set");
        return jsonObject;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext parsingContext, Object data) throws JSONException {
        return parseItemSet(parsingContext, (JSONObject) data);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object value) {
        return writeItemSet(parsingContext, (ItemSet) value);
    }
}

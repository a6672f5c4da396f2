/*
 * Converts a g63 style to and from JSON. Writing emits only a type field with the value "dashed",
 * and reading ignores the JSON and builds a fresh g63.
 */
package unnamed;

import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONObject;

public final class DashedStyleSerializer implements Serializer, Deserializer {
    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) {
        // The JSON object is cast but never read, so any object, empty ones included, gives the
        // same result.
        JSONObject jSONObject = (JSONObject) obj;
        return new g63();
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        g63 style = (g63) obj;
        return ai1.n(parsingContext, "type", "dashed");
    }
}

/*
 * Converts an infinite count to and from JSON: deserialize ignores its input and returns a new
 * InfinityCount, and serialize writes an object whose type is infinity.
 */
package unnamed;

import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

public final class InfinityJsonConverter implements Serializer, Deserializer {
    @Override
    public Object deserialize(ParsingContext context, Object data) {
        return new InfinityCount();
    }

    @Override
    public Object serialize(ParsingContext context, Object value) {
        return JsonHelper.objectOf(context, "type", "infinity");
    }
}

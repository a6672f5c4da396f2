/*
 * Converts a start action to and from JSON. Reading ignores its input and always returns a new
 * StartAction, and writing emits only a type field set to start.
 */
package unnamed;

import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

public final class StartActionSerializer implements Serializer, Deserializer {
    @Override
    public final Object deserialize(ParsingContext context, Object value) {
        return new StartAction();
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return ComposeNodeHelper.jsonOf(context, "type", "start");
    }
}

/*
 * Converts the rtl-mirror value to and from JSON. Deserializing ignores its input data and returns
 * a new RtlMirrorValue. Serializing ignores the value and returns what
 * ComposeNodeHelper.createJson builds from the key "type" with "rtl_mirror".
 */
package unnamed;

import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

public final class RtlMirrorConverter implements Serializer, Deserializer {

    @Override
    public final Object deserialize(ParsingContext parsingContext, Object data) {
        return new RtlMirrorValue();
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object value) {
        return ComposeNodeHelper.createJson(parsingContext, "type", "rtl_mirror");
    }
}

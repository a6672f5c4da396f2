/*
 * Handles the rtl_mirror template type. deserialize ignores the template and data it is given and
 * always returns a new RtlMirrorTemplate, while serialize ignores the value and writes only a type
 * property set to rtl_mirror.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

public final class RtlMirrorSerializer implements Serializer, TemplateDeserializer {
    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate template, Object data) {
        return new RtlMirrorTemplate();
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object value) {
        return ComposeNodeHelper.writeProperty(parsingContext, "type", "rtl_mirror");
    }
}

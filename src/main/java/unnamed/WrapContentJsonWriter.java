/*
 * Serializes to a JSON object that holds only "type": "wrap_content", written through the built-in
 * parsing context.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class WrapContentJsonWriter implements JSONSerializable, JsonTemplate {

    @Override
    public final JSONObject writeToJSON() {
        // The component must exist, because getClass on it throws if it is null.
        WrapContentParser component = (WrapContentParser) BuiltInParserKt.getBuiltInParserComponent().i5.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        component.getClass();
        // Each call builds a new JSONObject, so callers can change the result without affecting
        // later calls.
        JSONObject json = new JSONObject();
        JsonPropertyParser.write(context, json, "type", "wrap_content");
        return json;
    }
}

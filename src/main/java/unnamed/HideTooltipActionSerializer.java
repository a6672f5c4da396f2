/*
 * Converts the hide-tooltip action template to and from JSON, with an "id" field that may hold an
 * expression and a fixed type tag.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class HideTooltipActionSerializer implements Serializer, TemplateDeserializer {
    public static JSONObject toJson(ParsingContext context, HideTooltipActionTemplate data) {
        JSONObject obj = new JSONObject();
        JsonFieldParser.writeExpressionField(context, obj, "id", data.id);
        // The type tag is always the literal "hide_tooltip" and never comes from data.
        JsonPropertyParser.write(context, obj, "type", "hide_tooltip");
        return obj;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        HideTooltipActionTemplate parent = (HideTooltipActionTemplate) entityTemplate;
        JSONObject jSONObject = (JSONObject) obj;
        // The override flag is read from the original context before restrictPropertyOverride
        // builds the context that the nested read uses.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext);
        // When a parent template is given, its id is passed as the fallback field; with no parent
        // the fallback is null.
        return new HideTooltipActionTemplate(JsonFieldParser.readFieldWithExpression(restrictPropertyOverride, jSONObject, "id", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, parent != null ? parent.id : null));
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // Values that are not HideTooltipActionTemplate fail with a ClassCastException.
        return toJson(parsingContext, (HideTooltipActionTemplate) obj);
    }
}

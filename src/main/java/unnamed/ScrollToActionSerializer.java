/*
 * Converts scroll-to actions between JSON and ScrollToActionData, handling the animated,
 * destination and id fields. The destination field goes through the parser held in the shared
 * components holder. The untyped serialize and deserialize entry points cast their argument and
 * delegate to the typed methods.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScrollToActionSerializer implements Serializer, Deserializer {
    public final LazyValueHolder components;

    public ScrollToActionSerializer(LazyValueHolder components) {
        this.components = components;
    }

    public final ScrollToActionData deserializeAction(ParsingContext parsingContext, JSONObject json) throws JSONException {
        Expression expression;
        Expression expression2;
        Expression expression3;
        expression3 = ScrollToActionDefaults.ANIMATED_DEFAULT;
        // animated is optional; when the read gives null, the default expression from
        // ScrollToActionDefaults stays in place.
        expression2 = JsonExpressionParser.readOptionalExpression(parsingContext, json, "animated", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, expression3);
        if (expression2 != null) {
            expression3 = expression2;
        }
        // destination is parsed by the shared components' parser and cast to ScrollDestination.
        Object read = JsonPropertyParser.read(parsingContext, json, "destination", this.components.destinationParser);
        // id uses the non-optional reader and has no fallback, unlike animated.
        expression = JsonExpressionParser.readExpression(parsingContext, json, "id", TypeHelpersKt.TYPE_HELPER_STRING);
        return new ScrollToActionData(expression3, (ScrollDestination) read, expression);
    }

    public final JSONObject serializeAction(ParsingContext parsingContext, ScrollToActionData action) {
        JSONObject json = new JSONObject();
        JsonExpressionParser.writeExpression(parsingContext, json, "animated", action.animated);
        JsonPropertyParser.write(parsingContext, json, "destination", action.destination, this.components.destinationParser);
        JsonExpressionParser.writeExpression(parsingContext, json, "id", action.id);
        // The type field is written only on output; deserializeAction neither reads nor checks it.
        JsonPropertyParser.write(parsingContext, json, "type", "scroll_to");
        return json;
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // Throws ClassCastException unless obj is a ScrollToActionData.
        return serializeAction(parsingContext, (ScrollToActionData) obj);
    }

    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        // Throws ClassCastException unless obj is a JSONObject.
        return deserializeAction(parsingContext, (JSONObject) obj);
    }
}

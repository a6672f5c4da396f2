/*
 * Converts a request item to and from JSON under the keys "headers", "method" and "url": serialize
 * delegates to writeRequest, and deserialize builds a ContainerItem from the same three keys.
 * Header entries pass through the owner's headersParser in both directions.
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

public final class RequestJsonConverter implements Serializer, Deserializer {
    public final LazyValueHolder owner;

    public RequestJsonConverter(LazyValueHolder component) {
        this.owner = component;
    }

    public final JSONObject writeRequest(ParsingContext context, ContainerItem value) {
        JSONObject jsonObject = new JSONObject();
        // The item's widthExpression is written as the method and heightExpression as the url;
        // deserialize passes the values to the constructor in that same order, so the two methods
        // must change together.
        JsonPropertyParser.writeList(context, jsonObject, "headers", value.items, this.owner.headersParser);
        JsonExpressionParser.writeExpression(context, jsonObject, "method", value.widthExpression, MethodConverters.METHOD_TO_STRING);
        JsonExpressionParser.writeExpression(context, jsonObject, "url", value.heightExpression, ParsingConvertersKt.URI_TO_STRING);
        return jsonObject;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext context, Object obj) throws JSONException {
        Expression readOptionalExpression;
        Expression defaultMethod;
        JSONObject resolved = (JSONObject) obj;
        // Headers are optional, a missing method falls back to RequestDefaults.METHOD_DEFAULT, and
        // url is read as a required expression converted to a URI.
        return new ContainerItem(JsonPropertyParser.readOptionalList(context, resolved, "headers", this.owner.headersParser), (readOptionalExpression = JsonExpressionParser.readOptionalExpression(context, resolved, "method", RequestDefaults.METHOD_TYPE_HELPER, MethodConverters.STRING_TO_METHOD, defaultMethod = RequestDefaults.METHOD_DEFAULT)) != null ? readOptionalExpression : defaultMethod, JsonExpressionParser.readExpression(context, resolved, "url", TypeHelpersKt.TYPE_HELPER_URI, ParsingConvertersKt.ANY_TO_URI));
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext context, Object obj) {
        return writeRequest(context, (ContainerItem) obj);
    }
}

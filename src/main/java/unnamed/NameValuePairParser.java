/*
 * Reads and writes a name/value pair as a JSON object with "name" and "value" fields, each a
 * string-typed expression.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class NameValuePairParser implements Serializer, Deserializer {
    @Override
    public final Object deserialize(ParsingContext context, Object obj) throws JSONException {
        JSONObject json = (JSONObject) obj;
        TypeHelper<String> helper = TypeHelpersKt.TYPE_HELPER_STRING;
        // Both fields are read with the same string type helper, name first and then value, and
        // the two expressions go straight into a new NameValuePair.
        return new NameValuePair(JsonExpressionParser.readExpression(context, json, "name", helper), JsonExpressionParser.readExpression(context, json, "value", helper));
    }

    @Override
    public final Object serialize(ParsingContext context, Object obj) {
        NameValuePair value = (NameValuePair) obj;
        // Writes the same two keys that deserialize reads, so the output has the shape deserialize
        // expects.
        JSONObject json = new JSONObject();
        JsonExpressionParser.writeExpression(context, json, "name", value.name);
        JsonExpressionParser.writeExpression(context, json, "value", value.value);
        return json;
    }
}

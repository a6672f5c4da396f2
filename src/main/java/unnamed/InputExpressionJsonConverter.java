/*
 * Maps an InputValidatorExpression to and from a JSONObject with three optional keys: allow_empty
 * as a boolean expression, label_id as a string expression, and variable as a plain string. Both
 * directions go through the shared parser helpers with the given ParsingContext, and serialize
 * writes the same key names that deserialize reads, so its output can be parsed back.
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

public final class InputExpressionJsonConverter implements Serializer, Deserializer {
    @Override
    public Object deserialize(ParsingContext context, Object o) throws JSONException {
        JSONObject data = (JSONObject) o;
        Expression allowEmpty = JsonExpressionParser.readOptionalExpression(context, data, "allow_empty", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, InputValidatorExpressionDefaults.ALLOW_EMPTY);
        // A missing allow_empty still yields the default expression, while label_id and variable
        // may stay null when absent.
        if (allowEmpty == null) {
            allowEmpty = InputValidatorExpressionDefaults.ALLOW_EMPTY;
        }

        Expression labelId = JsonExpressionParser.readOptionalExpression(context, data, "label_id", TypeHelpersKt.TYPE_HELPER_STRING);
        String variable = (String) JsonPropertyParser.readOptional(context, data, "variable");
        return new InputValidatorExpression(allowEmpty, labelId, variable);
    }

    @Override
    public Object serialize(ParsingContext context, Object o) {
        // Other value types fail here with ClassCastException.
        InputValidatorExpression value = (InputValidatorExpression) o;
        JSONObject result = new JSONObject();
        JsonExpressionParser.writeExpression(context, result, "allow_empty", value.allowEmpty);
        JsonExpressionParser.writeExpression(context, result, "label_id", value.labelId);
        JsonPropertyParser.write(context, result, "variable", value.variable);
        return result;
    }
}

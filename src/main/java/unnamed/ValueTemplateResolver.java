/*
 * Resolves a number value template against its JSON data into a NumberValue, reading the required
 * "value" field as a double expression with the Div double type helper and number-to-double
 * converter.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValueTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object jsonData) throws JSONException {
        // Fails with ClassCastException if the template is not a NumberValueTemplate or the data
        // is not a JSONObject.
        NumberValueTemplate valueTemplate = (NumberValueTemplate) template;
        JSONObject data = (JSONObject) jsonData;
        return new NumberValue(JsonFieldResolver.resolveExpression(context, valueTemplate.value, data, "value", TypeHelpersKt.TYPE_HELPER_DOUBLE, ParsingConvertersKt.NUMBER_TO_DOUBLE));
    }
}

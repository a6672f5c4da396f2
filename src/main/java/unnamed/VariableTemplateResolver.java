/*
 * Builds an ArrayVariable from a JSON object and its template, reading "name" as a string and
 * "value" as an expression checked against the JSON-array type helper.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class VariableTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        ArrayVariableTemplate variableTemplate = (ArrayVariableTemplate) template;
        JSONObject field = (JSONObject) data;
        // The template and the JSON field are passed together, and the cast requires the resolved
        // name to be a String.
        String name = (String) JsonFieldResolver.resolve(context, variableTemplate.name, field, "name");
        Expression value = JsonFieldResolver.resolveExpression(context, variableTemplate.value, field, "value", TypeHelpersKt.TYPE_HELPER_JSON_ARRAY);
        // The constructor takes the value before the name, the reverse of the order they are read.
        return new ArrayVariable(value, name);
    }
}

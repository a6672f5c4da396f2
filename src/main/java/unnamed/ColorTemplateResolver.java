/*
 * Builds a ColorValue from a color template and its JSON object by resolving the "value" field as
 * an expression. Strings are turned into color ints during that step.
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

public final class ColorTemplateResolver implements TemplateResolver {
    /**
     * The template must be a ColorTemplate and the data a JSONObject, or the casts throw
     * ClassCastException.
     */
    public Object resolve(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        return new ColorValue(JsonFieldResolver.resolveExpression(context, ((ColorTemplate) template).value, (JSONObject) data, "value", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT));
    }
}

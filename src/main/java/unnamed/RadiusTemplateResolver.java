/*
 * Resolves a radius template against JSON data into a RadiusEntity that holds one integer
 * expression.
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

public final class RadiusTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object data) throws JSONException {
        RadiusTemplate template = (RadiusTemplate) entityTemplate;
        JSONObject jSONObject = (JSONObject) data;
        // The field is read from the "radius" key together with the template's radius field.
        // Numbers are converted to int and checked by the shared validator, and a JSONException
        // from parsing propagates to the caller.
        return new RadiusEntity(JsonFieldResolver.resolveExpression(parsingContext, template.radius, jSONObject, "radius", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, LazyFactory.VALIDATOR));
    }
}

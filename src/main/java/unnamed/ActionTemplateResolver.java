/*
 * Builds an ActionValue from an action template and its JSON data by resolving two fields: the
 * action expression, which is converted and validated, and the string id.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object object) throws JSONException {
        ActionTemplate template = (ActionTemplate) entityTemplate;
        JSONObject data = (JSONObject) object;
        // The JSON keys are "action" and "id". The action value goes through ACTION_CONVERTER and
        // then VALIDATOR, while the id only gets string typing. If the template or data are of
        // another type, the casts above throw ClassCastException.
        return new ActionValue(JsonFieldResolver.resolveExpression(parsingContext, template.action, data, "action", ActionConverters.ACTION_CONVERTER, ActionValidators.VALIDATOR), JsonFieldResolver.resolveExpression(parsingContext, template.id, data, "id", TypeHelpersKt.TYPE_HELPER_STRING));
    }
}

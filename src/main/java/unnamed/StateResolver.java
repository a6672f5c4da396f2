/*
 * Resolves a state template: it casts the template and JSON input, which throws ClassCastException
 * for other types, and returns a new no-argument StateData.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class StateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object input) {
        StateTemplate template = (StateTemplate) entityTemplate;
        JSONObject json = (JSONObject) input;
        return new StateData();
    }
}

/*
 * Resolves a wrapped div template against JSON data. It takes the deserializer from the owner's
 * holder through getValue, deserializes the wrapper's inner template with it, and wraps the result
 * in DivResolvedValue. The generic resolve casts its arguments and delegates here.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class DivTemplateResolver2 implements TemplateResolver {
    public final DivResolvedValue resolveTemplate(ParsingContext context, DivTemplateWrapper template, JSONObject data) throws JSONException {
        // A null template is reported to ErrorReporter and yields null rather than an exception.
        if (template == null) {
            ErrorReporter.reportNull();
            return null;
        }
        return new DivResolvedValue(((DivTemplateDeserializer) owner.divTemplateDeserializer.getValue()).deserialize(context, template.template, data));
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        // Throws ClassCastException if template is not a DivTemplateWrapper or data is not a
        // JSONObject.
        return resolveTemplate(context, (DivTemplateWrapper) template, (JSONObject) data);
    }

    public final LazyValueHolder owner;

    public DivTemplateResolver2(LazyValueHolder owner) {
        this.owner = owner;
    }
}

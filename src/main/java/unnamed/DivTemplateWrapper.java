/*
 * Writes a DivTemplateData as JSON. writeToJSON fetches a template writer from the built-in parser
 * component, through W2 and then that component's Q6, and serializes the held template with the
 * built-in parsing context.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class DivTemplateWrapper implements JSONSerializable, JsonTemplate {
    public final DivTemplateData template;

    public DivTemplateWrapper(DivTemplateData template) {
        this.template = template;
    }

    @Override
    public final JSONObject writeToJSON() {
        return ((TemplateJsonWriter) ((TemplateParserProvider) BuiltInParserKt.getBuiltInParserComponent().W2.getValue()).component.Q6.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this.template);
    }
}

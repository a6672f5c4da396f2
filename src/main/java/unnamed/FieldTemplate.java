/*
 * Wraps a div template Field so it can be written as JSON: writeToJSON gets the built-in parser
 * component's lazily created TemplateParser and the built-in parsing context, then returns
 * TemplateParser.toJson for this wrapper; the field is fixed at construction.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class FieldTemplate implements JSONSerializable, JsonTemplate {
    public final Field field;

    public FieldTemplate(Field field) {
        this.field = field;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Resolves the lazily created parser before serializing
        TemplateParser templateParser = (TemplateParser) BuiltInParserKt.getBuiltInParserComponent().p0.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // The whole wrapper, not just its field, is passed to toJson together with the built-in
        // context.
        return TemplateParser.toJson(builtInParsingContext, this);
    }
}

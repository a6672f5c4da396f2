/*
 * Wraps a single Field as a JSON template and serializes it through the library's built-in field
 * template parser.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class FieldJsonTemplate implements JSONSerializable, JsonTemplate {
    public final Field field;

    public FieldJsonTemplate(Field field) {
        this.field = field;
    }

    @Override
    public JSONObject writeToJSON() {
        // The parser is obtained from the built-in parser component on every call, then serialize
        // is given the shared built-in parsing context and this wrapper.
        FieldTemplateParser parser = (FieldTemplateParser) BuiltInParserKt.getBuiltInParserComponent().j6.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        // Used only as a null check on the parser before the static serialize call.
        parser.getClass();
        return FieldTemplateParser.serialize(context, this);
    }
}

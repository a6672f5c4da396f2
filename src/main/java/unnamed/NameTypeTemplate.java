/*
 * Holds a name field and a type field and writes them to a new JSONObject under the keys "name"
 * and "type", using the built-in parsing context. Only the type value is passed through
 * TYPE_CONVERTER; the name is written as it is.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class NameTypeTemplate implements JSONSerializable, JsonTemplate {
    public final Field nameField;
    public final Field typeField;

    public NameTypeTemplate(Field nameField, Field typeField) {
        this.nameField = nameField;
        this.typeField = typeField;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // The serializer fetched here is only null-checked through getClass; the writing itself
        // happens in the lines that follow.
        NameTypeSerializer serializer = (NameTypeSerializer) BuiltInParserKt.getBuiltInParserComponent().G3.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        serializer.getClass();
        JSONObject object = new JSONObject();
        JsonFieldParser.writeField(builtInParsingContext, object, "name", nameField);
        JsonFieldParser.writeField(builtInParsingContext, object, "type", typeField, DivTypeConverters.TYPE_CONVERTER);
        return object;
    }
}

/*
 * Wraps a single field and serializes itself to JSON. It fetches the shared Template2Serializer
 * and the built-in parsing context, then hands itself to the serializer's static toJson.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class SerializableTemplate2 implements JSONSerializable, JsonTemplate {
	public final Field field;

	public SerializableTemplate2(Field field) {
		this.field = field;
	}

	@Override
	public final JSONObject writeToJSON() {
		Template2Serializer value = (Template2Serializer) BuiltInParserKt.getBuiltInParserComponent().o3.getValue();
		ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
		// Only a null check, because toJson is called statically.
		value.getClass();
		return Template2Serializer.toJson(parsingContext, this);
	}
}

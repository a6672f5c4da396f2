/*
 * Converts CustomTemplateData templates between JSON and fields. deserialize reads a required "id"
 * and an optional "params" from a JSONObject, passing the matching fields of an earlier template
 * as fallbacks. serialize writes both fields back into a new JSONObject under the same keys.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomTemplateDataSerializer implements Serializer, TemplateDeserializer {
	@Override
	public final EntityTemplate deserialize(ParsingContext context, EntityTemplate entityTemplate, Object data) throws JSONException {
		CustomTemplateData template = (CustomTemplateData) entityTemplate;
		JSONObject json = (JSONObject) data;
		final Field id;
		final Field params;
		// The override flag is read from the caller's context before that context is restricted,
		// so it reflects the caller's setting, while the field readers receive context2.
		final boolean topLevel = context.getAllowPropertyOverride();
		ParsingContext context2 = ParsingContextKt.restrictPropertyOverride(context);
		// With no earlier template the fallback is null, so the field then comes only from json.
		id = JsonFieldParser.readField(context2, json, "id", topLevel, template != null ? template.id : null);
		params = JsonFieldParser.readOptionalField(context2, json, "params", topLevel, template != null ? template.params : null);
		return new CustomTemplateData(id, params);
	}

	@Override
	public final Object serialize(ParsingContext parsingContext, Object obj) {
		CustomTemplateData customTemplateData = (CustomTemplateData) obj;
		JSONObject jSONObject = new JSONObject();
		JsonFieldParser.writeField(parsingContext, jSONObject, "id", customTemplateData.id);
		JsonFieldParser.writeField(parsingContext, jSONObject, "params", customTemplateData.params);
		return jSONObject;
	}
}

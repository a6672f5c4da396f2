/*
 * Converts a fixed pivot template between JSON and its object form for the div parsing framework.
 * Parsing reads an optional unit and an optional integer value, each of which may be an
 * expression. When a parent template is given, each field falls back on the parent's matching
 * field. Writing produces an object tagged with type pivot-fixed plus those two fields. The
 * interface methods only cast their arguments and delegate to the static helpers.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class PivotFixedSerializer implements Serializer, TemplateDeserializer {
   public static PivotFixedTemplate parse(ParsingContext context, PivotFixedTemplate template, JSONObject data) throws JSONException {
      // The override flag is read from the incoming context before the context is restricted.
      // These two fields therefore obey the caller's setting, while the restricted copy is what
      // the field readers receive.
      boolean allowOverride = context.getAllowPropertyOverride();
      ParsingContext context2 = ParsingContextKt.restrictPropertyOverride(context);
      Field opt = JsonFieldParser.readOptionalFieldWithExpression(context2, data, "unit", PivotFixedHelpers.TYPE_HELPER_UNIT, allowOverride, template != null ? template.unit : null, UnitConverters.FROM_STRING);
      Field opt2 = JsonFieldParser.readOptionalFieldWithExpression(context2, data, "value", TypeHelpersKt.TYPE_HELPER_INT, allowOverride, template != null ? template.value : null, ParsingConvertersKt.NUMBER_TO_INT);
      return new PivotFixedTemplate(opt, opt2);
   }

   public static JSONObject toJson(ParsingContext context, PivotFixedTemplate value) {
      JSONObject rType = ComposeNodeHelper.jsonWithType(context, "type", "pivot-fixed");
      JsonFieldParser.writeExpressionField(context, rType, "unit", value.unit, UnitConverters.TO_STRING);
      JsonFieldParser.writeExpressionField(context, rType, "value", value.value);
      return rType;
   }

   @Override
   public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
      return parse(context, (PivotFixedTemplate)template, (JSONObject)data);
   }

   @Override
   public final Object serialize(ParsingContext context, Object value) {
      return toJson(context, (PivotFixedTemplate)value);
   }
}

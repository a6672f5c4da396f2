/*
 * Converts a unit and value pair between JSON and UnitValue templates. deserialize reads an
 * optional "unit" field, converted from strings and checked by the unit validator, and a "value"
 * field read as an int from a number and checked by the value validator. Each read gets the
 * matching field of the parent template as its fallback when a parent is given. serialize writes
 * both fields back, with the unit going through UNIT_TO_STRING.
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

public final class UnitValueDeserializer implements Serializer, TemplateDeserializer {
    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate data, Object json) throws JSONException {
        UnitValue parent = (UnitValue) data;
        JSONObject jsonObject = (JSONObject) json;
        // The override flag is taken from the caller's context before restrictPropertyOverride
        // derives the context used for the reads, so both readers get the caller's own flag.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext context = ParsingContextKt.restrictPropertyOverride(parsingContext);
        Field unitField = JsonFieldParser.readOptionalFieldWithExpression(context, jsonObject,
                "unit", UnitValueValidators.UNIT_VALIDATOR, allowPropertyOverride,
                (parent != null) ? parent.unit : null, UnitValueDeserializerKt.UNIT_FROM_STRING);
        // Unlike unit, value uses the non-optional reader with the int type helper, and
        // NUMBER_TO_INT runs before VALUE_VALIDATOR.
        Field valueField = JsonFieldParser.readFieldWithExpression(context, jsonObject,
                "value", TypeHelpersKt.TYPE_HELPER_INT, allowPropertyOverride,
                (parent != null) ? parent.value : null, ParsingConvertersKt.NUMBER_TO_INT, UnitValueValidators.VALUE_VALIDATOR);
        return new UnitValue(unitField, valueField);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        UnitValue value = (UnitValue) obj;
        JSONObject json = new JSONObject();
        JsonFieldParser.writeExpressionField(parsingContext, json, "unit", value.unit, UnitValueDeserializerKt.UNIT_TO_STRING);
        // value is written without a converter, unlike unit.
        JsonFieldParser.writeExpressionField(parsingContext, json, "value", value.value);
        return json;
    }
}

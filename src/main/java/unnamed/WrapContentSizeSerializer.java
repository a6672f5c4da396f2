/*
 * Converts the wrap-content size variant between JSON and ShapeRecord. Parsing reads an optional
 * boolean expression "constrained" and optional "max_size" and "min_size" values through the
 * holder's size parser. Writing emits the same keys plus a "type" of "wrap_content". deserialize
 * and serialize only cast their argument and call these two methods.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class WrapContentSizeSerializer implements Serializer, Deserializer {
    public final LazyValueHolder holder;

    public WrapContentSizeSerializer(LazyValueHolder lazyValueHolder) {
        this.holder = lazyValueHolder;
    }

    public final ShapeRecord parseWrapContent(ParsingContext parsingContext, JSONObject jSONObject) throws JSONException {
        // ANY_TO_BOOLEAN converts the raw value, and TYPE_HELPER_BOOLEAN checks its type.
        Expression expression = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "constrained", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN);
        SizeValue sizeValue = (SizeValue) JsonPropertyParser.readOptional(parsingContext, jSONObject, "max_size", this.holder.sizeValueParser);
        SizeValue sizeValue2 = (SizeValue) JsonPropertyParser.readOptional(parsingContext, jSONObject, "min_size", this.holder.sizeValueParser);
        // The ShapeRecord constructor takes the max size, then the min size, then the expression,
        // which differs from the order the keys are read in.
        return new ShapeRecord(sizeValue, sizeValue2, expression);
    }

    public final JSONObject writeWrapContent(ParsingContext parsingContext, ShapeRecord shapeRecord) {
        JSONObject jSONObject = new JSONObject();
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "constrained", shapeRecord.constrained);
        JsonPropertyParser.write(parsingContext, jSONObject, "max_size", shapeRecord.maxSize, this.holder.sizeValueParser);
        JsonPropertyParser.write(parsingContext, jSONObject, "min_size", shapeRecord.minSize, this.holder.sizeValueParser);
        // Only writing adds the type tag, and parsing does not check it.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "wrap_content");
        return jSONObject;
    }

    @Override
    public final Object deserialize(ParsingContext parsingContext, Object object) throws JSONException {
        return this.parseWrapContent(parsingContext, (JSONObject) object);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object object) {
        return this.writeWrapContent(parsingContext, (ShapeRecord) object);
    }
}

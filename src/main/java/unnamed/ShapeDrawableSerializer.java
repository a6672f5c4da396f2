/*
 * Converts shape drawable data to and from JSON. readShape reads a color expression, a shape and
 * an optional stroke. writeShape writes color, shape, stroke and a fixed type tag. Both directions
 * take the shape and stroke parsers from the same shared components, so the field formats match.
 * deserialize and serialize cast their arguments and pass them to these methods.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShapeDrawableSerializer implements Serializer, Deserializer {
    /**
     * Supplies the shape and stroke parsers that both reading and writing use.
     */
    public final LazyValueHolder components;

    public ShapeDrawableSerializer(LazyValueHolder components2) {
        this.components = components2;
    }

    public final ShapeDrawableData readShape(ParsingContext context, JSONObject data) throws JSONException {
        LazyValueHolder lazyValueHolder = this.components;
        // The shape is read with read and the stroke with readOptional, and the color string is
        // turned into an int by STRING_TO_COLOR_INT.
        return new ShapeDrawableData(JsonExpressionParser.readExpression(context, data, "color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT), (ShapeTemplate) JsonPropertyParser.read(context, data, "shape", lazyValueHolder.shapeParser), (StrokeTemplate) JsonPropertyParser.readOptional(context, data, "stroke", lazyValueHolder.strokeParser));
    }

    public final JSONObject writeShape(ParsingContext context, ShapeDrawableData value) {
        JSONObject jSONObject = new JSONObject();
        // COLOR_INT_TO_STRING reverses the conversion used when reading.
        JsonExpressionParser.writeExpression(context, jSONObject, "color", value.color, ParsingConvertersKt.COLOR_INT_TO_STRING);
        LazyValueHolder lazyValueHolder = this.components;
        JsonPropertyParser.write(context, jSONObject, "shape", value.shape, lazyValueHolder.shapeParser);
        JsonPropertyParser.write(context, jSONObject, "stroke", value.stroke, lazyValueHolder.strokeParser);
        // The type tag is only written here; readShape never checks it.
        JsonPropertyParser.write(context, jSONObject, "type", "shape_drawable");
        return jSONObject;
    }

    public Object deserialize(ParsingContext context, Object data) throws JSONException {
        // The data must be a JSONObject, or the cast throws ClassCastException.
        return readShape(context, (JSONObject) data);
    }

    public Object serialize(ParsingContext context, Object value) {
        // The value must be ShapeDrawableData, or the cast throws ClassCastException.
        return writeShape(context, (ShapeDrawableData) value);
    }
}

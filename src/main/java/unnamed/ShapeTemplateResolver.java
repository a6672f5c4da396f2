/*
 * Turns a circle shape template plus its JSON data into a CircleShape, resolving the background
 * color, radius and stroke from the template and the data through the Div parser helpers. Radius
 * and stroke use the template resolvers and parsers held by the shared LazyValueHolder. resolve is
 * the TemplateResolver entry point and only casts its arguments before delegating to resolveShape.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShapeTemplateResolver implements TemplateResolver {
    public final LazyValueHolder parentTemplates;

    public ShapeTemplateResolver(LazyValueHolder parentTemplates) {
        this.parentTemplates = parentTemplates;
    }

    public final CircleShape resolveShape(ParsingContext context, CircleShapeTemplate template, JSONObject data) throws JSONException {
        LazyValueHolder lazyValueHolder;
        FixedSize radius;
        // Only the radius gets a default, CircleShapeDefaults.RADIUS, when it resolves to null.
        // The holder is read into lazyValueHolder inside the radius argument and reused for the
        // stroke argument, which works because Java evaluates arguments left to right.
        return new CircleShape(JsonFieldResolver.resolveOptionalExpression(context, template.backgroundColor, data, "background_color",
                TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT),
                (radius = (FixedSize) JsonFieldResolver.resolveOptional(context, template.radius, data, "radius",
                        (lazyValueHolder = this.parentTemplates).radiusTemplateResolver, lazyValueHolder.radiusParser))
                == null ? CircleShapeDefaults.RADIUS : radius,
                (Stroke) JsonFieldResolver.resolveOptional(context, template.stroke, data, "stroke",
                        lazyValueHolder.strokeTemplateResolver, lazyValueHolder.strokeParser));
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object jsonData) throws JSONException {
        CircleShapeTemplate shapeTemplate = (CircleShapeTemplate) template;
        JSONObject data = (JSONObject) jsonData;
        return resolveShape(context, shapeTemplate, data);
    }
}

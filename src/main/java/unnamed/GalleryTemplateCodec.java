/*
 * Converts rich text templates to and from JSON through four fields. "actions", "images" and
 * "ranges" are lists handled by parsers from the component holder, and "text" is an expression.
 * serialize delegates to writeTemplate, and deserialize reads the same four fields, taking
 * fallbacks from a parent template when one is given.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class GalleryTemplateCodec implements Serializer, TemplateDeserializer {
    public final LazyValueHolder component;

    public GalleryTemplateCodec(LazyValueHolder component) {
        this.component = component;
    }

    /**
     * Each list is written with the same component parser that deserialize uses to read it back,
     * so the two directions share one JSON layout.
     */
    public final JSONObject writeTemplate(ParsingContext context, RichTextTemplate template) {
        JSONObject result = new JSONObject();
        JsonFieldParser.writeListField(context, result, "actions", template.actions, this.component.actionTemplateParser);
        JsonFieldParser.writeListField(context, result, "images", template.images, this.component.imageTemplateParser);
        JsonFieldParser.writeListField(context, result, "ranges", template.ranges, this.component.rangeTemplateParser);
        JsonFieldParser.writeExpressionField(context, result, "text", template.text);
        return result;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object o) throws JSONException {
        RichTextTemplate parent = (RichTextTemplate) template;
        JSONObject data = (JSONObject) o;
        // The override permission is read before the context is restricted. This level therefore
        // honors the caller's setting, while nested values are parsed with the restricted
        // context2.
        boolean topLevel = context.getAllowPropertyOverride();
        ParsingContext context2 = ParsingContextKt.restrictPropertyOverride(context);
        // With a null parent every field gets a null fallback. Otherwise the parent's matching
        // field is passed as the fallback for each read.
        return new RichTextTemplate(JsonFieldParser.readOptionalListField(context2, data, "actions", topLevel, parent != null ? parent.actions : null, this.component.actionTemplateParser), JsonFieldParser.readOptionalListField(context2, data, "images", topLevel, parent != null ? parent.images : null, this.component.imageTemplateParser), JsonFieldParser.readOptionalListField(context2, data, "ranges", topLevel, parent != null ? parent.ranges : null, this.component.rangeTemplateParser), JsonFieldParser.readFieldWithExpression(context2, data, "text", TypeHelpersKt.TYPE_HELPER_STRING, topLevel, parent != null ? parent.text : null));
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return writeTemplate(context, (RichTextTemplate) value);
    }
}

/*
 * Converts a two-variant value, text or url, to and from JSON with a "type" key. Each variant is
 * handled by its own lazily created serializer held in LazyValueHolder. When reading, a template
 * registered under the type name overrides the type with its own variant and supplies its value as
 * the fallback for "value".
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.json.ParsingExceptionKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextOrUrlTemplateDeserializer implements Serializer, Deserializer {
    public final LazyValueHolder holder;

    public TextOrUrlTemplateDeserializer(LazyValueHolder holder) {
        this.holder = holder;
    }

    public final JSONObject serializeValue(ParsingContext context, BaseHolder base) {
        // Picks the serializer by variant. Any other BaseHolder subclass is reported as an
        // unexpected branch and null is returned.
        if (base instanceof TextSourceHolder) {
            LazyValueHolder lazyValueHolder = this.holder;
            return ((ControllerState) lazyValueHolder.textValueSerializer.getValue()).toJson(context, ((TextSourceHolder) base).source);
        } else if (base instanceof SourceHolder2) {
            LazyValueHolder lazyValueHolder = this.holder;
            return ((UrlValueSerializer) lazyValueHolder.urlValueSerializer.getValue()).toJson(context, ((SourceHolder2) base).source);
        } else {
            ErrorReporter.unexpectedBranch();
            return null;
        }
    }

    @Override
    public final Object deserialize(ParsingContext context, Object blob) throws JSONException {
        JSONObject data = (JSONObject) blob;
        String readString = JsonPropertyParser.readString(context, data, "type");

        // Example: {"type":"link"} with a template "link" that is a SourceHolder2 turns readString
        // into "url" and makes that template's source the parent value.
        EntityTemplate template = context.getTemplates().get(readString);
        BaseHolder base = template instanceof BaseHolder ? (BaseHolder) template : null;
        // a matching template decides the type
        if (base != null) {
            if (base instanceof TextSourceHolder) {
                readString = "text";
            } else if (base instanceof SourceHolder2) {
                readString = "url";
            } else {
                ErrorReporter.unexpectedBranch();
                return null;
            }
        }

        LazyValueHolder lazyValueHolder = this.holder;
        // Once the template has been applied, any type other than "text" or "url" throws a type
        // mismatch on the "type" key.
        if (!ComposeValueUtils.areEqual(readString, "text")) {
            if (!ComposeValueUtils.areEqual(readString, "url")) {
                throw ParsingExceptionKt.typeMismatch(data, "type", readString);
            }

            // initializes the lazily created serializer
            lazyValueHolder.urlValueSerializer.getValue();
            Object parentValue;
            // A template whose class is TextSourceHolder has already set readString to "text", so
            // a non-null base that reaches this branch is a SourceHolder2 and the LayoutSpec cast
            // holds.
            if (base != null) {
                if (base instanceof TextSourceHolder) {
                    parentValue = ((TextSourceHolder) base).source;
                } else if (base instanceof SourceHolder2) {
                    parentValue = ((SourceHolder2) base).source;
                } else {
                    ErrorReporter.unexpectedBranch();
                    return null;
                }
            } else {
                parentValue = null;
            }
            LayoutSpec urlSpec = (LayoutSpec) parentValue;
            // The override flag comes from the original context before the restricted one is built
            // for the read.
            boolean allowPropertyOverride = context.getAllowPropertyOverride();
            // The value is read as a URI with ANY_TO_URI conversion; the parent's field, if there
            // is one, is the fallback.
            Field field = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(context), data, "value", TypeHelpersKt.TYPE_HELPER_URI,
                    allowPropertyOverride, (urlSpec != null ? urlSpec.value : null), ParsingConvertersKt.ANY_TO_URI);

            LayoutSpec holder = new LayoutSpec(field);
            return new SourceHolder2(holder);
        } else {
            // initializes the lazily created serializer
            lazyValueHolder.textValueSerializer.getValue();
            Object parentValue;
            // By the same reasoning, a non-null base that reaches this branch is a
            // TextSourceHolder, so the TextValueTemplate cast holds.
            if (base != null) {
                if (base instanceof TextSourceHolder) {
                    parentValue = ((TextSourceHolder) base).source;
                } else if (base instanceof SourceHolder2) {
                    parentValue = ((SourceHolder2) base).source;
                } else {
                    ErrorReporter.unexpectedBranch();
                    return null;
                }
            } else {
                parentValue = null;
            }
            TextValueTemplate textSpec = (TextValueTemplate) parentValue;
            boolean allowPropertyOverride = context.getAllowPropertyOverride();
            // Read as a string field that may hold an expression, with the parent's value as the
            // fallback.
            Field field = JsonFieldParser.readFieldWithExpression(ParsingContextKt.restrictPropertyOverride(context), data, "value", TypeHelpersKt.TYPE_HELPER_STRING,
                    allowPropertyOverride, (textSpec != null ? textSpec.value : null));

            TextValueTemplate holder = new TextValueTemplate(field);
            return new TextSourceHolder(holder);
        }
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        // A value that is not a BaseHolder fails with a ClassCastException.
        return serializeValue(context, (BaseHolder) value);
    }
}

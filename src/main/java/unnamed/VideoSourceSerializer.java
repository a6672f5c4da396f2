/*
 * Converts video source templates to and from JSON for the div parsing framework. writeValue emits
 * bitrate, mime_type, resolution, a constant type of video_source, and url turned back into a
 * string, and serialize only casts its argument and delegates to it. deserialize reads the same
 * fields except type. Each field can fall back to the matching field of a parent template when one
 * is given, and resolution is handled in both directions by the parent holder's
 * videoSourceResolutionParser.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoSourceSerializer implements Serializer, TemplateDeserializer {
    /**
     * Supplies the resolution parser used by both writeValue and deserialize.
     */
    public final LazyValueHolder parent;

    public VideoSourceSerializer(LazyValueHolder parent) {
        this.parent = parent;
    }

    public final JSONObject writeValue(ParsingContext parsingContext, VideoSourceTemplate value) {
        JSONObject object = new JSONObject();
        JsonFieldParser.writeExpressionField(parsingContext, object, "bitrate", value.bitrate);
        JsonFieldParser.writeExpressionField(parsingContext, object, "mime_type", value.mimeType);
        JsonFieldParser.writeField(parsingContext, object, "resolution", value.resolution, parent.videoSourceResolutionParser);
        // type is always written as this literal and is never read back by deserialize.
        JsonPropertyParser.write(parsingContext, object, "type", "video_source");
        JsonFieldParser.writeExpressionField(parsingContext, object, "url", value.url, ParsingConvertersKt.URI_TO_STRING);
        return object;
    }

    @Override
    public Object serialize(ParsingContext context, Object value) {
        return writeValue(context, (VideoSourceTemplate)value);
    }

    @Override
    public EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object rawData) throws JSONException {
        VideoSourceTemplate _template = (VideoSourceTemplate)template;
        JSONObject data = (JSONObject)rawData;

        // The override flag is taken from the incoming context before restrictPropertyOverride
        // derives the context that every field read below receives.
        boolean overrideConfig = context.getAllowPropertyOverride();
        ParsingContext templateParsingContext = ParsingContextKt.restrictPropertyOverride(context);

        // bitrate and resolution are read as optional fields, while mime_type and url use the
        // non-optional readers. A null template gives every field a null fallback. Bitrate numbers
        // are converted to int, and url values pass through ANY_TO_URI.
        return new VideoSourceTemplate(
            JsonFieldParser.readOptionalFieldWithExpression(templateParsingContext, data, "bitrate", TypeHelpersKt.TYPE_HELPER_INT, overrideConfig, _template != null ? _template.bitrate : null, ParsingConvertersKt.NUMBER_TO_INT),
            JsonFieldParser.readFieldWithExpression(templateParsingContext, data, "mime_type", TypeHelpersKt.TYPE_HELPER_STRING, overrideConfig, _template != null ? _template.mimeType : null),
            JsonFieldParser.readOptionalField(templateParsingContext, data, "resolution", overrideConfig, _template != null ? _template.resolution : null, parent.videoSourceResolutionParser),
            JsonFieldParser.readFieldWithExpression(templateParsingContext, data, "url", TypeHelpersKt.TYPE_HELPER_URI, overrideConfig, _template != null ? _template.url : null, ParsingConvertersKt.ANY_TO_URI)
        );
    }
}

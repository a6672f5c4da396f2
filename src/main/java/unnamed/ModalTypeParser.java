/*
 * Converts a modal-type value to and from JSON keyed by a "type" string: "non_modal" and "modal"
 * map to the two built-in variants, and any other string is resolved through a registered
 * template. A shared holder supplies the two variant factories and a template resolver, and
 * serialize simply delegates to writeJson.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.ParsingExceptionKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModalTypeParser implements Serializer, Deserializer {
    public final LazyValueHolder host;

    public ModalTypeParser(LazyValueHolder holder) {
        this.host = holder;
    }

    /**
     * Writes only the type tag and no other fields. A value that is neither variant is reported
     * through ErrorReporter and yields null instead of a JSON object.
     */
    public final JSONObject writeJson(ParsingContext context, ModalTypeValue value) {
        boolean z = value instanceof NonModalValue;
        LazyValueHolder lazyValueHolder = this.host;
        if (z) {
            ((NonModalFactory) lazyValueHolder.nonModalFactory.getValue()).getClass();
            JSONObject json = new JSONObject();
            JsonPropertyParser.write(context, json, "type", "non_modal");
            return json;
        }
        if (value instanceof ModalValue) {
            ((ModalFactory) lazyValueHolder.modalFactory.getValue()).getClass();
            JSONObject json = new JSONObject();
            JsonPropertyParser.write(context, json, "type", "modal");
            return json;
        }
        ErrorReporter.report();
        return null;
    }

    @Override
    public final Object deserialize(ParsingContext context, Object obj) throws JSONException {
        ModalTypeValue modalTypeValue;
        JSONObject json = (JSONObject) obj;
        // The type is compared with areEqual, so a null type matches neither literal and goes to
        // the template lookup.
        String type = JsonPropertyParser.readString(context, json, "type");
        boolean z = Intrinsics.areEqual(type, "non_modal");
        LazyValueHolder lazyValueHolder = this.host;
        if (z) {
            ((NonModalFactory) lazyValueHolder.nonModalFactory.getValue()).getClass();
            modalTypeValue = new NonModalValue(new NonModalImpl());
        } else if (Intrinsics.areEqual(type, "modal")) {
            ((ModalFactory) lazyValueHolder.modalFactory.getValue()).getClass();
            modalTypeValue = new ModalValue(new ModalImpl());
        } else {
            // any other type is looked up among the registered templates
            EntityTemplate template = context.getTemplates().getOrThrow(type, json);
            ModalTypeTemplate modalTypeTemplate;
            // A template of any other kind is rejected with a type mismatch on the "type" field
            // that names the offending type; for example, a type naming a registered template that
            // is not a ModalTypeTemplate throws.
            if (template instanceof ModalTypeTemplate) {
                modalTypeTemplate = (ModalTypeTemplate) template;
            } else {
                modalTypeTemplate = null;
            }
            if (modalTypeTemplate == null) {
                throw ParsingExceptionKt.typeMismatch(json, "type", type);
            }
            // A matching template is turned into a value by the holder's template resolver rather
            // than built here.
            modalTypeValue = ((DivTemplateResolver) lazyValueHolder.templateResolver.getValue()).resolve(modalTypeTemplate);
        }
        return modalTypeValue;
    }

    @Override
    public final Object serialize(ParsingContext context, Object obj) {
        return writeJson(context, (ModalTypeValue) obj);
    }
}

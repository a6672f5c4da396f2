/*
 * Base for entity variants, giving each of them a common way to fetch its payload and to be
 * written as JSON through a shared writer.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class EntityHolder implements JSONSerializable, JsonTemplate {
    /**
     * Checks the known subclasses in order and returns the matching payload field, with
     * ResponseWrapper yielding its response field; for any other subclass it calls
     * ErrorReporter.report and returns null.
     */
    public final Object getValue() {
        if (this instanceof TextEntity) {
            return ((TextEntity) this).value;
        }
        if (this instanceof ImageEntity) {
            return ((ImageEntity) this).value;
        }
        if (this instanceof ShapeEntity) {
            return ((ShapeEntity) this).value;
        }
        if (this instanceof GroupEntity) {
            return ((GroupEntity) this).value;
        }
        if (this instanceof ContainerEntity) {
            return ((ContainerEntity) this).value;
        }
        if (this instanceof VideoEntity) {
            return ((VideoEntity) this).value;
        }
        if (this instanceof ButtonEntity) {
            return ((ButtonEntity) this).value;
        }
        if (this instanceof ResponseWrapper) {
            return ((ResponseWrapper) this).response;
        }
        ErrorReporter.report();
        return null;
    }

    @Override
    public final JSONObject writeToJSON() {
        // Delegates to the writer held by the built-in parser component, passing the built-in
        // parsing context and this object as the value.
        return ((EntityJsonSerializer) BuiltInParserKt.getBuiltInParserComponent().entityWriter.getValue())
                .writeJson(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}

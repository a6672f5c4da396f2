/*
 * Turns a PatternTemplate and its JSONObject into a PatternValue by resolving the template's
 * pattern field as a string expression under the JSON key "pattern". The casts require those two
 * types, else ClassCastException is thrown, and a JSONException from resolution propagates to the
 * caller.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

// Resolves the "pattern" string expression of a template against its JSON data.
public final class PatternTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        PatternTemplate patternTemplate = (PatternTemplate) entityTemplate;
        JSONObject jSONObject = (JSONObject) obj;
        return new PatternValue(JsonFieldResolver.resolveExpression(parsingContext, patternTemplate.pattern, jSONObject, "pattern", TypeHelpersKt.TYPE_HELPER_STRING));
    }
}

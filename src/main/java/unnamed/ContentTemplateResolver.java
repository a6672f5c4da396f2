/*
 * Turns a content template and its JSON into a ContentEntity by resolving the single "content"
 * field. The nested template resolver and value parser both come from the shared component holder.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContentTemplateResolver implements TemplateResolver {
    public final LazyValueHolder component;

    public ContentTemplateResolver(LazyValueHolder component) {
        this.component = component;
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object o) throws JSONException {
        ContentTemplate contentTemplate = (ContentTemplate) template;
        JSONObject data = (JSONObject) o;
        // A JSONException from resolving the field goes to the caller; the result is cast to
        // ContentValue before wrapping.
        return new ContentEntity((ContentValue) JsonFieldResolver.resolve(context, contentTemplate.content, data, "content", this.component.contentTemplateResolver, this.component.contentValueParser));
    }
}

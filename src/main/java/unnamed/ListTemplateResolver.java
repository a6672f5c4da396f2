/*
 * Resolves a list template against JSON data into a HashableItemList, using the item resolver and
 * parser held by the shared holder.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class ListTemplateResolver implements TemplateResolver {
    public final LazyValueHolder holder;

    public ListTemplateResolver(LazyValueHolder lazyValueHolder) {
        this.holder = lazyValueHolder;
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object object) throws JSONException {
        ListTemplate template = (ListTemplate) entityTemplate;
        JSONObject data = (JSONObject) object;
        // Reads the "items" key and resolves each item with the holder's item template resolver
        // and parser. ListValidators.VALIDATOR then checks the list.
        return new HashableItemList(JsonFieldResolver.resolveList(parsingContext, template.items, data, "items", this.holder.listItemTemplateResolver, this.holder.listItemParser, ListValidators.VALIDATOR));
    }
}

/*
 * Turns a pager layout mode template and its JSON into a resolved layout mode. resolveTemplate
 * checks which of three template subtypes it received, fetches that subtype's resolver lazily from
 * the shared component holder, and builds the matching mode. The result is a page size resolved
 * from "page_width", a neighbour page size resolved from "neighbour_page_width" as a long
 * expression, or a page content size that reads no JSON. The generic resolve entry point only
 * casts its arguments and delegates.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageTemplateResolver implements TemplateResolver {

    public final LazyValueHolder components;

    public PageTemplateResolver(LazyValueHolder componentHolder) {
        this.components = componentHolder;
    }

    public PagerLayoutMode resolveTemplate(ParsingContext parsingContext, PagerLayoutModeTemplate template, JSONObject jsonObject) throws JSONException {

        LazyValueHolder holder = this.components;
        // Field values come from JsonFieldResolver, given the template field, the JSON object, the
        // JSON key, and the resolver and parser from the sub-resolver's own component holder.
        if (template instanceof PageSizeModeTemplate) {
            PageSizeTemplateResolver resolver = (PageSizeTemplateResolver) holder.pageSizeTemplateResolver.getValue();
            PageSizeTemplate value = ((PageSizeModeTemplate) template).value;
            resolver.getClass();

            Field definition = value.pageWidth;
            LazyValueHolder holderWidth = resolver.components;

            PageWidth pageWidth = (PageWidth) JsonFieldResolver.resolve(parsingContext, definition, jsonObject,
                    "page_width", holderWidth.pageWidthTemplateResolver, holderWidth.pageWidthParser);
            PageSize pageWidth1 = new PageSize(pageWidth);
            return new PageSizeMode(pageWidth1);
        } else if (template instanceof NeighbourPageSizeModeTemplate) {
            NeighbourPageSizeTemplateResolver resolver = (NeighbourPageSizeTemplateResolver) holder.neighbourPageSizeTemplateResolver.getValue();
            NeighbourPageSizeTemplate value = ((NeighbourPageSizeModeTemplate) template).value;
            resolver.getClass();

            Field neighbourPageWidth = value.neighbourPageWidth;
            LazyValueHolder holderWidth = resolver.components;
            LongExpressionHolder neighbourPageWidth1 = (LongExpressionHolder) JsonFieldResolver.resolve(parsingContext, neighbourPageWidth, jsonObject,
                    "neighbour_page_width", holderWidth.longExpressionTemplateResolver, holderWidth.longExpressionParser);
            NeighbourPageSize neighbourPageWidth2 = new NeighbourPageSize(neighbourPageWidth1);
            return new NeighbourPageSizeMode(neighbourPageWidth2);
        } else if (template instanceof PageContentSizeModeTemplate) {
            PageContentSizeTemplateResolver resolver = (PageContentSizeTemplateResolver) holder.pageContentSizeTemplateResolver.getValue();
            resolver.getClass();
            PageContentSize value = new PageContentSize();
            return new PageContentSizeMode(value);
        } else {
            // Any other subtype is reported through ErrorReporter.failUnexpectedType; the null
            // return is reached only if that call returns normally.
            ErrorReporter.failUnexpectedType();
            return null;
        }

    }

    @Override
    public Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object o) throws JSONException {
        return resolveTemplate(parsingContext, (PagerLayoutModeTemplate) entityTemplate, (JSONObject) o);
    }

}

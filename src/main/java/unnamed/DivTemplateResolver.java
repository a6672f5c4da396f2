/*
 * Turns a variant template into its entity by choosing the primary or secondary branch from the
 * template's subtype; the parsing context and JSON object given to resolve are not consulted.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class DivTemplateResolver implements TemplateResolver {
    public final LazyValueHolder component;

    public DivTemplateResolver(LazyValueHolder component) {
        this.component = component;
    }

    public final VariantEntity resolveEntity(VariantTemplate data) {
        LazyValueHolder component = this.component;
        if (data instanceof PrimaryVariantTemplate) {
            ((PrimaryVariantParser) component.primaryVariantParser.getValue()).getClass();
            PrimaryVariantValue value = new PrimaryVariantValue();
            return new PrimaryVariantEntity(value);
        }
        if (data instanceof SecondaryVariantTemplate) {
            ((SecondaryVariantParser) component.secondaryVariantParser.getValue()).getClass();
            SecondaryVariantValue value = new SecondaryVariantValue();
            return new SecondaryVariantEntity(value);
        }
        // Any other subtype reports an unmatched branch, and null is returned if that call
        // returns.
        ErrorReporter.noWhenBranchMatched();
        return null;
    }

    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) {
        VariantTemplate template = (VariantTemplate) entityTemplate;
        JSONObject jSONObject = (JSONObject) obj;
        return resolveEntity(template);
    }
}

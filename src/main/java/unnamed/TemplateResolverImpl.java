/*
 * Turns a parsed template and its JSON into an expression wrapper, choosing by template subtype:
 * pattern templates yield a string expression read from the "pattern" field, condition templates
 * yield a boolean one read from "condition", and any other subtype is reported and yields null.
 * Each kind's resolver comes from a lazy holder on the owner, so the first call of a kind also
 * initialises that resolver.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateResolverImpl implements TemplateResolver {

    public final LazyValueHolder outer;

    public TemplateResolverImpl(LazyValueHolder holder)
    {
        outer = holder;
    }

    public final ExpressionWrapper resolveTemplate(ParsingContext context, TemplateBase ms, JSONObject json)
        throws JSONException
    {
        LazyValueHolder value = outer;

        if(ms instanceof ConfigHolder2)
        {
            // getValue forces the lazy resolver, and the getClass call below throws if it is null.
            PatternTemplateResolver resolver = (PatternTemplateResolver)value.patternResolver.getValue();
            PatternConfig patternConfig = ((ConfigHolder2)ms).config;
            resolver.getClass();
            Expression expression = JsonFieldResolver.resolveExpression(context, patternConfig.parent, json, "pattern", TypeHelpersKt.TYPE_HELPER_STRING);
            return new PatternWrapper(new PatternExpression(expression));
        }

        if(ms instanceof ConditionHolder)
        {
            ConditionTemplateResolver resolver = (ConditionTemplateResolver)value.conditionResolver.getValue();
            ConditionConfig conditionConfig = ((ConditionHolder)ms).config;
            resolver.getClass();
            // ANY_TO_BOOLEAN converts the raw JSON value before it is checked against the boolean
            // type helper.
            Expression expression = JsonFieldResolver.resolveExpression(context, conditionConfig.parent, json, "condition", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN);
            return new ActionWrapper(new ConditionExpression(expression));
        } else
        {
            ErrorReporter.report();
            return null;
        }
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object obj)
        throws JSONException
    {
        // Casts both arguments, so a template outside TemplateBase or an input that is not a
        // JSONObject throws ClassCastException here.
        return resolveTemplate(context, (TemplateBase)template, (JSONObject)obj);
    }
}
